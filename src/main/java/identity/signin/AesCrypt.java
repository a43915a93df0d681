/*
 * Parcels a begin-sign-in request and its two nested option objects in the SafeParcelable format.
 * Each class writes its fields under fixed ids between an object header and a length, and the
 * creator named in its annotation reads them back by id, so the ids and types here must match
 * those creators. All three classes are immutable: constructors store the values and writeToParcel
 * only reads them.
 */
package identity.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * A begin-sign-in request, as SignInRequestCreator reads it: the password options (field 1), the
 * ID-token options (field 2), a text (field 3) and a flag (field 4).
 */
@SafeParcelable.Class(creator = "SignInRequestCreator")
public final class AesCrypt extends AbstractSafeParcelable {

    /**
     * Android finds this field by name when unparceling, so it has to stay public, static and
     * named CREATOR.
     */
    @NonNull
    public static final Parcelable.Creator<AesCrypt> CREATOR = new SignInRequestCreator();

    @Nullable private final SingleBoolean singleBoolean;
    @Nullable private final PasswordRequest passwordRequest;
    @Nullable private final String field3Text;
    private final boolean field4Flag;

    /**
     * Each Param id ties an argument to the field id written in writeToParcel and read by
     * SignInRequestCreator; renumbering one side alone swaps or drops values on the round trip.
     */
    @SafeParcelable.Constructor
    public AesCrypt(
            @SafeParcelable.Param(id = 1) @Nullable SingleBoolean singleBoolean,
            @SafeParcelable.Param(id = 2) @Nullable PasswordRequest passwordRequest,
            @SafeParcelable.Param(id = 3) @Nullable String field3Text,
            @SafeParcelable.Param(id = 4) boolean field4Flag) {
        this.singleBoolean = singleBoolean;
        this.passwordRequest = passwordRequest;
        this.field3Text = field3Text;
        this.field4Flag = field4Flag;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Reserves the header and returns its position; finishObjectHeader later writes the byte
        // length measured from there, so every field write has to sit between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(out);
        // With writeNull false, a null object writes nothing for id 1 instead of an empty field,
        // so the reader keeps its default; a present object carries its own header.
        SafeParcelWriter.writeParcelable(out, 1, singleBoolean, flags, false);
        SafeParcelWriter.writeParcelable(out, 2, passwordRequest, flags, false);
        SafeParcelWriter.writeString(out, 3, field3Text, false);
        // The flag is always written, so false travels as a value, not as an absent field.
        SafeParcelWriter.writeBoolean(out, 4, field4Flag);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    /**
     * The ID-token options, as PasswordRequestCreator reads them: two flags (fields 1 and 4),
     * three texts (fields 2, 3 and 5) and a list (field 6).
     */
    @SafeParcelable.Class(creator = "PasswordRequestCreator")
    public static final class PasswordRequest extends AbstractSafeParcelable {

        @NonNull
        public static final Parcelable.Creator<PasswordRequest> CREATOR = new PasswordRequestCreator();

        private final boolean field1Flag;
        @Nullable private final String field2Text;
        @Nullable private final String field3Text;
        private final boolean field4Flag;
        @Nullable private final String field5Text;
        @Nullable private final ArrayList<String> field6List;

        /**
         * Argument ids 1 to 6 mirror the write order below, but the reader matches them by id, not
         * by position.
         */
        @SafeParcelable.Constructor
        public PasswordRequest(
                @SafeParcelable.Param(id = 1) boolean field1Flag,
                @SafeParcelable.Param(id = 2) @Nullable String field2Text,
                @SafeParcelable.Param(id = 3) @Nullable String field3Text,
                @SafeParcelable.Param(id = 4) boolean field4Flag,
                @SafeParcelable.Param(id = 5) @Nullable String field5Text,
                @SafeParcelable.Param(id = 6) @Nullable ArrayList<String> field6List) {
            this.field1Flag = field1Flag;
            this.field2Text = field2Text;
            this.field3Text = field3Text;
            this.field4Flag = field4Flag;
            this.field5Text = field5Text;
            this.field6List = field6List;
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeBoolean(out, 1, field1Flag);
            SafeParcelWriter.writeString(out, 2, field2Text, false);
            SafeParcelWriter.writeString(out, 3, field3Text, false);
            SafeParcelWriter.writeBoolean(out, 4, field4Flag);
            SafeParcelWriter.writeString(out, 5, field5Text, false);
            // A null list is left out, while an empty list is written with a count of zero, so
            // null and empty stay distinct after reading.
            SafeParcelWriter.writeStringList(out, 6, field6List, false);
            SafeParcelWriter.finishObjectHeader(out, start);
        }
    }

    /** The password options, as SingleBooleanCreator reads them: one flag (field 1). */
    @SafeParcelable.Class(creator = "SingleBooleanCreator")
    public static final class SingleBoolean extends AbstractSafeParcelable {

        @NonNull
        public static final Parcelable.Creator<SingleBoolean> CREATOR = new SingleBooleanCreator();

        private final boolean field1Flag;

        @SafeParcelable.Constructor
        public SingleBoolean(@SafeParcelable.Param(id = 1) boolean field1Flag) {
            this.field1Flag = field1Flag;
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            // Even a single flag gets an object header, which lets this object be nested as field
            // 1 of the request and skipped by readers as one unit.
            int start = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeBoolean(out, 1, field1Flag);
            SafeParcelWriter.finishObjectHeader(out, start);
        }
    }
}
