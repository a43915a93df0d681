/*
 * Rebuilds a SavePasswordRequest from a SafeParcelable parcel: field 1 gives the SignInPassword
 * and field 2 the session text, in any order, and other ids are skipped by their stored size.
 */
package identity.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SavePasswordRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both stay null when their field is missing; if an id repeats, the later value replaces
        // the earlier one.
        SignInPassword signInPassword = null;
        String sessionId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    signInPassword = SafeParcelReader.createParcelable(parcel, header, SignInPassword.CREATOR);
                    break;
                case 2:
                    sessionId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SavePasswordRequest(signInPassword, sessionId);
    }

    @Override
    public final Object[] newArray(int size) {
        // Used when a typed array of requests is unparceled; its slots start out null.
        return new SavePasswordRequest[size];
    }
}
