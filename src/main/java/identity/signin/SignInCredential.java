package identity.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.w_2;
import com.google.android.gms.common.internal.y_2;

import annotation.NonNull;
import annotation.Nullable;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * A user's sign-in credential: account ID, optional profile details, password and Google ID token.
 */
@a_2.a_3(creator = "SignInCredentialCreator")
public final class SignInCredential extends ParcelableBase {

    /**
     * Creates a new {@link SignInCredential}. The ID must not be empty.
     */
    @a_2.b_2
    public SignInCredential(
            @a_2.e_2(id = 1) @NonNull String id,
            @a_2.e_2(id = 2) @Nullable String displayName,
            @a_2.e_2(id = 3) @Nullable String givenName,
            @a_2.e_2(id = 4) @Nullable String familyName,
            @a_2.e_2(id = 5) @Nullable Uri profilePictureUri,
            @a_2.e_2(id = 6) @Nullable String password,
            @a_2.e_2(id = 7) @Nullable String googleIdToken) {
        // Only id goes through y_2.g; the other six fields are stored as given. The constructor's
        // doc requires a non-empty id.
        this.id = y_2.g(id);
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.profilePictureUri = profilePictureUri;
        this.password = password;
        this.googleIdToken = googleIdToken;
    }

    /**
     * The creator must read ids 1 to 7 into the matching constructor parameters.
     */
    @NonNull
    public static final Parcelable.Creator<SignInCredential> CREATOR = new SignInCredentialCreator();

    /**
     * Field ids 1 to 7 here, on the constructor parameters and in writeToParcel must all agree,
     * and each c_2 getter name must name an existing method.
     */
    @a_2.c_2(getter = "getId", id = 1)
    private final String id;

    @a_2.c_2(getter = "getDisplayName", id = 2)
    @Nullable private final String displayName;

    @a_2.c_2(getter = "getGivenName", id = 3)
    @Nullable private final String givenName;

    @a_2.c_2(getter = "getFamilyName", id = 4)
    @Nullable private final String familyName;

    @a_2.c_2(getter = "getProfilePictureUri", id = 5)
    @Nullable private final Uri profilePictureUri;

    @a_2.c_2(getter = "getPassword", id = 6)
    @Nullable private final String password;

    @a_2.c_2(getter = "getGoogleIdToken", id = 7)
    @Nullable private final String googleIdToken;

    /**
     * Compares all seven fields, including password and googleIdToken, so two credentials with the
     * same id but different tokens are not equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof SignInCredential)) {
            return false;
        }
        SignInCredential that = (SignInCredential) o;
        return w_2.b(this.id, that.id)
            && w_2.b(this.displayName, that.displayName)
            && w_2.b(this.givenName, that.givenName)
            && w_2.b(this.familyName, that.familyName)
            && w_2.b(this.profilePictureUri, that.profilePictureUri)
            && w_2.b(this.password, that.password)
            && w_2.b(this.googleIdToken, that.googleIdToken);
    }

    /**
     * Hashes the same seven fields equals compares; keep both lists in step when adding a field.
     */
    @Override
    public int hashCode() {
        return w_2.c(this.id, this.displayName, this.givenName, this.familyName,
                this.profilePictureUri, this.password, this.googleIdToken);
    }

    /**
     * Fields are written in id order between the header calls.
     */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeString(out, 1, getId(), false);
        ParcelWriter.writeString(out, 2, getDisplayName(), false);
        ParcelWriter.writeString(out, 3, getGivenName(), false);
        ParcelWriter.writeString(out, 4, getFamilyName(), false);
        // The Uri is the only non-string field and is written as a Parcelable with the caller's
        // flags.
        ParcelWriter.writeParcelable(out, 5, getProfilePictureUri(), flags, false);
        ParcelWriter.writeString(out, 6, getPassword(), false);
        ParcelWriter.writeString(out, 7, getGoogleIdToken(), false);
        ParcelWriter.finishObjectHeader(out, start);
    }

    /**
     * Get the family name of the user, or null if there is none.
     */
    @Nullable
    public String getFamilyName() {
        return familyName;
    }

    /**
     * Get the given name of the user, or null if there is none.
     */
    @Nullable
    public String getGivenName() {
        return givenName;
    }

    /**
     * Get the user's Google ID token, or null if there is none.
     */
    @Nullable
    public String getGoogleIdToken() {
        return googleIdToken;
    }

    /**
     * Get the unique identifier for the account.
     */
    @NonNull
    public String getId() {
        return id;
    }

    /**
     * Get the user's password, or null if there is none.
     */
    @Nullable
    public String getPassword() {
        return password;
    }

    /**
     * Get the user's name, or null if there is none.
     */
    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Get a {@link Uri} to an image of the user's profile picture, or null if there is none.
     */
    @Nullable
    public Uri getProfilePictureUri() {
        return profilePictureUri;
    }
}
