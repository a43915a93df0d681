package identity.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A user's sign-in credential: account ID, optional profile details, password and Google ID token.
 */
@SafeParcelable.Class(creator = "SignInCredentialCreator")
public final class SignInCredential extends AbstractSafeParcelable {

    /**
     * Creates a new {@link SignInCredential}. The ID must not be empty.
     */
    @SafeParcelable.Constructor
    public SignInCredential(
            @SafeParcelable.Param(id = 1) @NonNull String id,
            @SafeParcelable.Param(id = 2) @Nullable String displayName,
            @SafeParcelable.Param(id = 3) @Nullable String givenName,
            @SafeParcelable.Param(id = 4) @Nullable String familyName,
            @SafeParcelable.Param(id = 5) @Nullable Uri profilePictureUri,
            @SafeParcelable.Param(id = 6) @Nullable String password,
            @SafeParcelable.Param(id = 7) @Nullable String googleIdToken) {
        // Only id goes through Preconditions.checkNotEmpty; the other six fields are stored as given. The constructor's
        // doc requires a non-empty id.
        this.id = Preconditions.checkNotEmpty(id);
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
     * and each @Field getter name must name an existing method.
     */
    @SafeParcelable.Field(getter = "getId", id = 1)
    private final String id;

    @SafeParcelable.Field(getter = "getDisplayName", id = 2)
    @Nullable private final String displayName;

    @SafeParcelable.Field(getter = "getGivenName", id = 3)
    @Nullable private final String givenName;

    @SafeParcelable.Field(getter = "getFamilyName", id = 4)
    @Nullable private final String familyName;

    @SafeParcelable.Field(getter = "getProfilePictureUri", id = 5)
    @Nullable private final Uri profilePictureUri;

    @SafeParcelable.Field(getter = "getPassword", id = 6)
    @Nullable private final String password;

    @SafeParcelable.Field(getter = "getGoogleIdToken", id = 7)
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
        return Objects.equal(this.id, that.id)
            && Objects.equal(this.displayName, that.displayName)
            && Objects.equal(this.givenName, that.givenName)
            && Objects.equal(this.familyName, that.familyName)
            && Objects.equal(this.profilePictureUri, that.profilePictureUri)
            && Objects.equal(this.password, that.password)
            && Objects.equal(this.googleIdToken, that.googleIdToken);
    }

    /**
     * Hashes the same seven fields equals compares; keep both lists in step when adding a field.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(this.id, this.displayName, this.givenName, this.familyName,
                this.profilePictureUri, this.password, this.googleIdToken);
    }

    /**
     * Fields are written in id order between the header calls.
     */
    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, getId(), false);
        SafeParcelWriter.writeString(out, 2, getDisplayName(), false);
        SafeParcelWriter.writeString(out, 3, getGivenName(), false);
        SafeParcelWriter.writeString(out, 4, getFamilyName(), false);
        // The Uri is the only non-string field and is written as a Parcelable with the caller's
        // flags.
        SafeParcelWriter.writeParcelable(out, 5, getProfilePictureUri(), flags, false);
        SafeParcelWriter.writeString(out, 6, getPassword(), false);
        SafeParcelWriter.writeString(out, 7, getGoogleIdToken(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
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
