package identity.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SingleBooleanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.i0(parcel);
        // Stays false when field 1 is absent; a repeated field 1 replaces the earlier value.
        boolean field1Flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.X(parcel);
            if (SafeParcelReader.O(header) != 1) {
                SafeParcelReader.h0(parcel, header);
            } else {
                field1Flag = SafeParcelReader.P(parcel, header);
            }
        }
        SafeParcelReader.N(parcel, end);
        // newArray below returns AesCrypt.SingleBoolean[] to match this type.
        return new AesCrypt.SingleBoolean(field1Flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AesCrypt.SingleBoolean[size];
    }
}
