/*
 * Holds an optional PendingIntent returned after saving an account linking token, and carries it
 * across a Parcel as safe-parcel field 1. hasPendingIntent and getPendingIntent read the same
 * field. equals and hashCode depend only on that field, so two results that both have no intent
 * are equal.
 */
package identity.signin;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Result of saving an account linking token; may contain a {@link PendingIntent}.
 */
@SafeParcelable.Class(creator = "SaveAccountLinkingTokenResultCreator")
public class SaveAccountLinkingTokenResult extends AbstractSafeParcelable {

    /**
     * Parcel looks up this static CREATOR by name when it rebuilds instances of this type.
     */
    @NonNull
    public static final Parcelable.Creator<SaveAccountLinkingTokenResult> CREATOR =
            new SaveAccountLinkingTokenResultCreator();

    @Nullable
    @SafeParcelable.Field(getter = "getPendingIntent", id = 1)
    private final PendingIntent pendingIntent;

    @SafeParcelable.Constructor
    public SaveAccountLinkingTokenResult(
            @Nullable @SafeParcelable.Param(id = 1) PendingIntent pendingIntent) {
        // Null is accepted and stored as given, and means the result carries no intent.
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
        return Objects.equal(pendingIntent, oa.pendingIntent);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(pendingIntent);
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // flags is forwarded so the PendingIntent is written with the same parcelable flags. The
        // final false means a null intent writes no field at all, so a reader falls back to its
        // default for id 1.
        SafeParcelWriter.writeParcelable(out, 1, getPendingIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    /**
     * The PendingIntent of this result, or null if there is none.
     */
    @Nullable
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
