package identity.signin;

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
 * A request that contains a password credential ({@link SignInPassword}) and an optional
 * session ID.
 *
 * Use {@link #builder()} to create an instance of this class.
 */
@SafeParcelable.Class(creator = "SavePasswordRequestCreator")
public class SavePasswordRequest extends AbstractSafeParcelable {
    /** Use {@link #builder()} to create an instance. */
    public static final class Builder {
        /**
         * Null until setSignInPassword is called; build passes it to the constructor, which runs
         * it through Preconditions.checkNotNull.
         */
        private SignInPassword signInPassword;
        @Nullable private String sessionId;

        /** Creates a new {@link SavePasswordRequest}. */
        @NonNull
        public SavePasswordRequest build() {
            return new SavePasswordRequest(signInPassword, sessionId);
        }

        /** Set the record of sign-in credential. */
        @NonNull
        public Builder setSignInPassword(
                @NonNull SignInPassword signInPassword) {
            this.signInPassword = signInPassword;
            return this;
        }

        /**
         * Set the ID associated with the password credential.
         */
        @NonNull
        public final Builder setSessionId(@NonNull String sessionId) {
            // Declared @NonNull, although the request itself stores a nullable session ID;
            // toBuilder never calls it with null.
            this.sessionId = sessionId;
            return this;
        }
    }

    @NonNull
    public static final Parcelable.Creator<SavePasswordRequest> CREATOR =
            new SavePasswordRequestCreator();

    /**
     * The record of sign-in credential.
     */
    @SafeParcelable.Field(getter = "getSignInPassword", id = 1)
    private final SignInPassword signInPassword;

    /** The optional session ID. */
    @SafeParcelable.Field(getter = "getSessionId", id = 2)
    @Nullable private final String sessionId;

    /**
     * The @Param ids tie parcel fields to arguments; the argument order must stay signInPassword,
     * then sessionId.
     */
    @SafeParcelable.Constructor
    public SavePasswordRequest(
            @SafeParcelable.Param(id = 1) SignInPassword signInPassword,
            @SafeParcelable.Param(id = 2) @Nullable String sessionId) {
        this.signInPassword = Preconditions.checkNotNull(signInPassword);
        this.sessionId = sessionId;
    }

    /** Creates a new builder for the SavePasswordRequest. */
    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /** Creates a new builder for the SavePasswordRequest initialized from {@code request}. */
    @NonNull
    public static Builder toBuilder(@NonNull SavePasswordRequest request) {
        Preconditions.checkNotNull(request);
        Builder builder = builder();
        builder.setSignInPassword(request.getSignInPassword());
        // Guarded because setSessionId takes a non-null value; an absent session ID leaves the
        // builder's null default.
        if (request.sessionId != null) {
            builder.setSessionId(request.sessionId);
        }
        return builder;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof SavePasswordRequest)) {
            return false;
        }
        SavePasswordRequest that = (SavePasswordRequest) o;
        // Unlike GetSignInIntentRequest, sessionId is part of both equality and hashCode here.
        return Objects.equal(this.signInPassword, that.signInPassword)
                && Objects.equal(this.sessionId, that.sessionId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(signInPassword, sessionId);
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Ids 1 and 2 must match the @Field and @Param ids above and what SavePasswordRequestCreator
        // reads.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 1, getSignInPassword(), flags, false);
        SafeParcelWriter.writeString(out, 2, sessionId, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    /**
     * The record of sign-in credential.
     */
    @NonNull
    public SignInPassword getSignInPassword() {
        return signInPassword;
    }
}
