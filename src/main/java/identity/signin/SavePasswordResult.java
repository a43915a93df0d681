package identity.signin;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.w_2;
import com.google.android.gms.common.internal.y_2;

import annotation.NonNull;
import annotation.Nullable;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * Result of saving a password; contains a non-null {@link PendingIntent}.
 */
@a_2.a_3(creator = "SavePasswordResultCreator")
public class SavePasswordResult extends ParcelableBase {

    @NonNull
    public static final Parcelable.Creator<SavePasswordResult> CREATOR =
            new SavePasswordResultCreator();

    /**
     * Required by the constructor, unlike SaveAccountLinkingTokenResult, where the intent may be
     * null.
     */
    @a_2.c_2(getter = "getPendingIntent", id = 1)
    private final PendingIntent pendingIntent;

    @a_2.b_2
    public SavePasswordResult(
            @a_2.e_2(id = 1) @NonNull PendingIntent pendingIntent) {
        // Goes through y_2.k, as the other required fields in this package do.
        this.pendingIntent = y_2.k(pendingIntent);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof SavePasswordResult)) {
            return false;
        }
        SavePasswordResult that = (SavePasswordResult) o;
        return w_2.b(this.pendingIntent, that.pendingIntent);
    }

    @Override
    public int hashCode() {
        return w_2.c(pendingIntent);
    }

    /**
     * Field id 1 must stay in step with the c_2 and e_2 ids so SavePasswordResultCreator reads the
     * intent back.
     */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeParcelable(out, 1, getPendingIntent(), flags, false);
        ParcelWriter.finishObjectHeader(out, start);
    }

    /**
     * The PendingIntent of this result.
     */
    @NonNull
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
