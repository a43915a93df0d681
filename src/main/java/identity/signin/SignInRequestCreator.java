/*
 * Rebuilds an AesCrypt from a safe-parcel. Fields 1 and 2 are nested parcelables read with the
 * SingleBoolean and PasswordRequest creators, field 3 is a string and field 4 is a boolean. The
 * constructor takes them in the order of ids 1 to 4.
 */
package identity.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel reaches the constructor as null, or as false for the
        // flag.
        AesCrypt.SingleBoolean singleBoolean = null;
        String field3Text = null;
        AesCrypt.PasswordRequest passwordRequest = null;
        boolean field4Flag = false;
        // Each header carries a field id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        field4Flag = SafeParcelReader.readBoolean(parcel, header);
                        continue;
                    }
                    field3Text = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                // Each nested object is read through its own CREATOR, within the bounds set by
                // this field's header.
                passwordRequest = SafeParcelReader.createParcelable(parcel, header, AesCrypt.PasswordRequest.CREATOR);
                continue;
            }
            singleBoolean = SafeParcelReader.createParcelable(parcel, header, AesCrypt.SingleBoolean.CREATOR);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The locals are passed in id order, not declaration order, so passwordRequest (id 2)
        // comes before field3Text (id 3).
        return new AesCrypt(singleBoolean, passwordRequest, field3Text, field4Flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AesCrypt[size];
    }
}
