package identity.signin;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.w_2;

import annotation.NonNull;
import annotation.Nullable;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * Result of saving an account linking token; may contain a {@link PendingIntent}.
 */
@a_2.a_3(creator = "SaveAccountLinkingTokenResultCreator")
public class SaveAccountLinkingTokenResult extends ParcelableBase {

    @NonNull
    public static final Parcelable.Creator<SaveAccountLinkingTokenResult> CREATOR =
            new SaveAccountLinkingTokenResultCreator();

    /**
     * May be null; callers should check hasPendingIntent before relying on getPendingIntent.
     */
    @Nullable
    @a_2.c_2(getter = "getPendingIntent", id = 1)
    private final PendingIntent pendingIntent;

    /**
     * Accepts null, unlike SavePasswordResult, whose constructor requires an intent.
     */
    @a_2.b_2
    public SaveAccountLinkingTokenResult(
            @Nullable @a_2.e_2(id = 1) PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /** Indicates whether this result contains a {@link PendingIntent}. */
    public boolean hasPendingIntent() {
        return pendingIntent != null;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof SaveAccountLinkingTokenResult)) {
            return false;
        }
        SaveAccountLinkingTokenResult oa = (SaveAccountLinkingTokenResult) o;
        return w_2.b(pendingIntent, oa.pendingIntent);
    }

    @Override
    public int hashCode() {
        return w_2.c(pendingIntent);
    }

    /**
     * Field id 1 here must match the id on the field and the constructor parameter so
     * SaveAccountLinkingTokenResultCreator can restore it; a null intent is passed to
     * writeParcelable as it is.
     */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeParcelable(out, 1, getPendingIntent(), flags, false);
        ParcelWriter.finishObjectHeader(out, start);
    }

    /**
     * The PendingIntent of this result, or null if there is none.
     */
    @Nullable
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
