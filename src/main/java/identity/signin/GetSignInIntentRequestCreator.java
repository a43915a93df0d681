/*
 * Rebuilds a GetSignInIntentRequest from a safe-parcel. It reads field headers up to the end
 * offset given by the object header, then passes the four strings to the request's constructor.
 * The ids it reads, 1 to 4, are the ones GetSignInIntentRequest.writeToParcel writes.
 */
package identity.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetSignInIntentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the offset where this object's fields stop, and the loop
        // below reads no further than that.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If field 1 is absent, null reaches the constructor, which runs serverClientId through
        // Preconditions.checkNotNull.
        String serverClientId = null;
        String hostedDomainFilter = null;
        String sessionId = null;
        String nonce = null;
        // Each header carries a field id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The nested tests send ids 1 to 4 to their own variable. If an id appears twice, the
            // later value overwrites the earlier one.
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        nonce = SafeParcelReader.createString(parcel, header);
                        continue;
                    }
                    sessionId = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                hostedDomainFilter = SafeParcelReader.createString(parcel, header);
                continue;
            }
            serverClientId = SafeParcelReader.createString(parcel, header);
        }
        // ensureAtEnd checks that reading stopped exactly at end, so a field length that overruns
        // the object is caught here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetSignInIntentRequest(serverClientId, hostedDomainFilter, sessionId, nonce);
    }

    @Override
    public final Object[] newArray(int size) {
        // A typed array, so Parcel can fill a GetSignInIntentRequest[] rather than an Object[].
        return new GetSignInIntentRequest[size];
    }
}
