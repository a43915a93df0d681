/*
 * Rebuilds an AesCrypt.SingleBoolean from a safe-parcel with one known field, a boolean under id
 * 1. Other ids are skipped.
 */
package identity.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SingleBooleanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays false if field 1 is absent. A repeated id 1 overwrites the earlier value.
        boolean field1Flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                field1Flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AesCrypt.SingleBoolean(field1Flag);
    }

    @Override
    public final Object[] newArray(int size) {
        // A typed array, so callers get an AesCrypt.SingleBoolean[] rather than an Object[].
        return new AesCrypt.SingleBoolean[size];
    }
}
