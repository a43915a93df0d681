/*
 * Holds an account id and a password, and refuses either at construction if it is null or empty.
 * It compares and hashes by both values and writes them as safe-parcel fields 1 and 2.
 * SignInPasswordCreator reads those ids back and calls the same constructor, so a parcel that
 * lacks either field fails there too.
 */
package identity.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A password credential: the account id and its password, both non-empty.
 */
@SafeParcelable.Class(creator = "SignInPasswordCreator")
public class SignInPassword extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<SignInPassword> CREATOR = new SignInPasswordCreator();

    @SafeParcelable.Field(getter = "getId", id = 1)
    private final String id;

    @SafeParcelable.Field(getter = "getPassword", id = 2)
    private final String password;

    @SafeParcelable.Constructor
    public SignInPassword(
            @SafeParcelable.Param(id = 1) @NonNull String id,
            @SafeParcelable.Param(id = 2) @NonNull String password) {
        // checkNotNull runs before checkNotEmpty, so null and empty are both rejected; a failure
        // on either field throws, so no instance exists with a blank field.
        this.id = Preconditions.checkNotEmpty(Preconditions.checkNotNull(id));
        this.password = Preconditions.checkNotEmpty(Preconditions.checkNotNull(password));
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // instanceof is false for null, so no separate null check is needed; an instance of a
        // subclass can also compare equal.
        if (!(o instanceof SignInPassword)) {
            return false;
        }
        SignInPassword that = (SignInPassword) o;
        return Objects.equal(this.id, that.id) && Objects.equal(this.password, that.password);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields as equals, so equal passwords hash alike.
        return Objects.hashCode(id, password);
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, getId(), false);
        SafeParcelWriter.writeString(out, 2, getPassword(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
