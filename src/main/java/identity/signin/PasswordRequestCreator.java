/*
 * Rebuilds an AesCrypt.PasswordRequest from a safe-parcel. It reads field headers up to the end
 * offset from the object header and stores fields 1 to 6 in typed locals. It then passes them in
 * id order to the PasswordRequest constructor. Ids 1 and 4 are booleans, ids 2, 3 and 5 are
 * strings, and id 6 is a string list.
 */
package identity.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class PasswordRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults hold when a field is missing from the parcel: false for the flags and
        // null for the strings and the list.
        boolean field1Flag = false;
        boolean field4Flag = false;
        String field2Text = null;
        String field3Text = null;
        String field5Text = null;
        ArrayList<String> field6List = null;
        // Each header carries a field id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Every matched case continues the loop, so only unmatched ids reach the skipUnknownField call after
            // the switch.
            switch (SafeParcelReader.getFieldId(header)) {
                case 6: {
                    // createStringList reads the whole list for this field. If field 6 is absent,
                    // the list stays null.
                    field6List = SafeParcelReader.createStringList(parcel, header);
                    continue;
                }
                case 5: {
                    field5Text = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 4: {
                    field4Flag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 3: {
                    field3Text = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 2: {
                    field2Text = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 1: {
                    field1Flag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
            }
            // Skipping by the header's size keeps the read position aligned on the next header.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AesCrypt.PasswordRequest(field1Flag, field2Text, field3Text, field4Flag, field5Text, field6List);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AesCrypt.PasswordRequest[size];
    }
}
