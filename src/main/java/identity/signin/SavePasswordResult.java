package identity.signin;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Result of saving a password; contains a non-null {@link PendingIntent}.
 */
@SafeParcelable.Class(creator = "SavePasswordResultCreator")
public class SavePasswordResult extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<SavePasswordResult> CREATOR =
            new SavePasswordResultCreator();

    /**
     * Required by the constructor, unlike SaveAccountLinkingTokenResult, where the intent may be
     * null.
     */
    @SafeParcelable.Field(getter = "getPendingIntent", id = 1)
    private final PendingIntent pendingIntent;

    @SafeParcelable.Constructor
    public SavePasswordResult(
            @SafeParcelable.Param(id = 1) @NonNull PendingIntent pendingIntent) {
        // Goes through Preconditions.checkNotNull, as the other required fields in this package do.
        this.pendingIntent = Preconditions.checkNotNull(pendingIntent);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof SavePasswordResult)) {
            return false;
        }
        SavePasswordResult that = (SavePasswordResult) o;
        return Objects.equal(this.pendingIntent, that.pendingIntent);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(pendingIntent);
    }

    /**
     * Field id 1 must stay in step with the @Field and @Param ids so SavePasswordResultCreator reads the
     * intent back.
     */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 1, getPendingIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    /**
     * The PendingIntent of this result.
     */
    @NonNull
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
