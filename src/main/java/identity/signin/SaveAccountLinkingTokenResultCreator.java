/*
 * Rebuilds a SaveAccountLinkingTokenResult from a SafeParcelable parcel, keeping field 1 as a
 * PendingIntent and stepping over every other field id.
 */
package identity.signin;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SaveAccountLinkingTokenResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is absent, so the result may hold no intent.
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        // Throws if reading stopped anywhere but the end offset from the header, so a short or
        // overrunning field fails here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SaveAccountLinkingTokenResult(pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SaveAccountLinkingTokenResult[size];
    }
}
