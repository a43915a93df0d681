/*
 * Rebuilds a SignInCredential from a safe-parcel. It reads the object header to find where the
 * fields end, then reads field headers one at a time and routes each by its id into one of seven
 * locals. Finally it passes those locals to the SignInCredential constructor in id order 1 to 7.
 * Fields may arrive in any order, and a field that never appears leaves its local null.
 */
package identity.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        String displayName = null;
        String givenName = null;
        String familyName = null;
        Uri profilePictureUri = null;
        String password = null;
        String googleIdToken = null;
        // Loops until the read position reaches the end offset taken from the header; if an id
        // appears twice, the later value wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    id = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    givenName = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    familyName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    profilePictureUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 6:
                    password = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    googleIdToken = SafeParcelReader.createString(parcel, header);
                    break;
                // An id outside 1 to 7 is skipped, so a parcel that carries extra fields still
                // reads.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // The reads must stop exactly at the end offset; otherwise this throws instead of
        // returning a credential.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInCredential(id, displayName, givenName, familyName, profilePictureUri, password, googleIdToken);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed array of nulls, as Parcelable.Creator requires.
        return new SignInCredential[size];
    }
}
