package identity.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class PasswordRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.i0(parcel);
        // Absent fields keep these defaults: false for the flags, null for the text and the list.
        boolean field1Flag = false;
        boolean field4Flag = false;
        String field2Text = null;
        String field3Text = null;
        String field5Text = null;
        ArrayList<String> field6List = null;
        // Each header carries a field id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.X(parcel);
            // Every matched case continues the loop, so only unmatched ids reach the h0 call after
            // the switch.
            switch (SafeParcelReader.O(header)) {
                case 6: {
                    field6List = SafeParcelReader.I(parcel, header);
                    continue;
                }
                case 5: {
                    field5Text = SafeParcelReader.G(parcel, header);
                    continue;
                }
                case 4: {
                    field4Flag = SafeParcelReader.P(parcel, header);
                    continue;
                }
                case 3: {
                    field3Text = SafeParcelReader.G(parcel, header);
                    continue;
                }
                case 2: {
                    field2Text = SafeParcelReader.G(parcel, header);
                    continue;
                }
                case 1: {
                    field1Flag = SafeParcelReader.P(parcel, header);
                    continue;
                }
            }
            SafeParcelReader.h0(parcel, header);
        }
        SafeParcelReader.N(parcel, end);
        // Arguments follow field ids 1 to 6 in order; a repeated id keeps its last value.
        return new AesCrypt.PasswordRequest(field1Flag, field2Text, field3Text, field4Flag, field5Text, field6List);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AesCrypt.PasswordRequest[size];
    }
}
