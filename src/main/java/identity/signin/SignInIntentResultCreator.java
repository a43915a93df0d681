/*
 * Rebuilds a SignInIntentResult from a safe-parcel whose only known field, id 1, holds a
 * PendingIntent. Other ids are skipped.
 */
package identity.signin;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInIntentResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        // The outer labeled loop runs once: the inner loop reads every field up to end, then break
        // L exits.
        L: while (true) {
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) != 1) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    // PendingIntent.CREATOR reads the nested intent. If field 1 is absent, null is
                    // passed to the SignInIntentResult constructor.
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                }
            }
            break L;
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInIntentResult(pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInIntentResult[size];
    }
}
