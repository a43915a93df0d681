package identity.signin;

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
 * A request that contains a password credential ({@link SignInPassword}) and an optional
 * session ID.
 *
 * Use {@link #builder()} to create an instance of this class.
 */
@a_2.a_3(creator = "SavePasswordRequestCreator")
public class SavePasswordRequest extends ParcelableBase {
    /** Use {@link #builder()} to create an instance. */
    public static final class Builder {
        /**
         * Null until setSignInPassword is called; build passes it to the constructor, which runs
         * it through y_2.k.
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
    @a_2.c_2(getter = "getSignInPassword", id = 1)
    private final SignInPassword signInPassword;

    /** The optional session ID. */
    @a_2.c_2(getter = "getSessionId", id = 2)
    @Nullable private final String sessionId;

    /**
     * The e_2 ids tie parcel fields to arguments; the argument order must stay signInPassword,
     * then sessionId.
     */
    @a_2.b_2
    public SavePasswordRequest(
            @a_2.e_2(id = 1) SignInPassword signInPassword,
            @a_2.e_2(id = 2) @Nullable String sessionId) {
        this.signInPassword = y_2.k(signInPassword);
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
        y_2.k(request);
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
        return w_2.b(this.signInPassword, that.signInPassword)
                && w_2.b(this.sessionId, that.sessionId);
    }

    @Override
    public int hashCode() {
        return w_2.c(signInPassword, sessionId);
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Ids 1 and 2 must match the c_2 and e_2 ids above and what SavePasswordRequestCreator
        // reads.
        int start = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeParcelable(out, 1, getSignInPassword(), flags, false);
        ParcelWriter.writeString(out, 2, sessionId, false);
        ParcelWriter.finishObjectHeader(out, start);
    }

    /**
     * The record of sign-in credential.
     */
    @NonNull
    public SignInPassword getSignInPassword() {
        return signInPassword;
    }
}
