/*
 * Wraps one nullable PendingIntent in a safe-parcelable object. writeToParcel stores it as field
 * 1, and CREATOR, a SignInIntentResultCreator, is what Android's Parcel uses to read it back.
 */
package identity.signin;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The result of a sign-in intent request: the {@link PendingIntent} that starts the sign-in flow.
 */
@SafeParcelable.Class(creator = "SignInIntentResultCreator")
public class SignInIntentResult extends AbstractSafeParcelable {

    /**
     * Android finds a Parcelable's reader through this public static field.
     */
    @NonNull
    public static final Parcelable.Creator<SignInIntentResult> CREATOR = new SignInIntentResultCreator();

    @SafeParcelable.Field(getter = "getPendingIntent", id = 1)
    @Nullable private final PendingIntent pendingIntent;

    @SafeParcelable.Constructor
    public SignInIntentResult(@SafeParcelable.Param(id = 1) @Nullable PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Nullable
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // Field id 1 matches the id in the @Field and @Param annotations; because the last
        // argument is false, a null intent writes no field at all.
        SafeParcelWriter.writeParcelable(out, 1, getPendingIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
