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
 * A request to get a sign-in intent.
 *
 * Use {@link #builder()} to get a builder for {@link GetSignInIntentRequest}.
 */
@SafeParcelable.Class(creator = "GetSignInIntentRequestCreator")
public class GetSignInIntentRequest extends AbstractSafeParcelable {

    /** Use {@link #builder()} to create an instance. */
    public static final class Builder {
        /**
         * Optional fields stay null unless their setter is called; build passes them on unchanged.
         */
        @Nullable private String hostedDomainFilter;
        @Nullable private String sessionId;
        @Nullable private String nonce;
        /**
         * Null until setServerClientId is called; build hands whatever is stored here to the
         * constructor, which runs it through Preconditions.checkNotNull again.
         */
        private String serverClientId;

        /** Creates a new {@link GetSignInIntentRequest}. */
        @NonNull
        public GetSignInIntentRequest build() {
            // Argument order follows the constructor, with serverClientId first, not the order the
            // setters are declared in.
            return new GetSignInIntentRequest(serverClientId, hostedDomainFilter, sessionId, nonce);
        }

        /** Sets the hosted domain filter. */
        @NonNull
        public Builder setHostedDomainFilter(@Nullable String hostedDomainFilter) {
            this.hostedDomainFilter = hostedDomainFilter;
            return this;
        }

        /** Sets the optional nonce. */
        @NonNull
        public Builder setNonce(@Nullable String nonce) {
            this.nonce = nonce;
            return this;
        }

        /** Sets the session ID. */
        @NonNull
        public final Builder setSessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /** Sets the server client ID, which must not be null. */
        @NonNull
        public Builder setServerClientId(@NonNull String serverClientId) {
            this.serverClientId = Preconditions.checkNotNull(serverClientId);
            return this;
        }
    }

    @NonNull
    public static final Parcelable.Creator<GetSignInIntentRequest> CREATOR =
            new GetSignInIntentRequestCreator();

    /**
     * The ids 1 to 4 must match the @Param ids on the constructor, the ids in writeToParcel and the
     * ids read by GetSignInIntentRequestCreator; changing one on its own stops values coming back
     * from a parcel.
     */
    @SafeParcelable.Field(getter = "getHostedDomainFilter", id = 2)
    @Nullable private final String hostedDomainFilter;

    /**
     * Not final and has no public getter; toBuilder and writeToParcel read the field directly.
     */
    @SafeParcelable.Field(getter = "getSessionId", id = 3)
    @Nullable private String sessionId;

    @SafeParcelable.Field(getter = "getServerClientId", id = 1)
    private final String serverClientId;

    @SafeParcelable.Field(getter = "getNonce", id = 4)
    @Nullable private final String nonce;

    /** Creates a new builder for the GetSignInIntentRequest. */
    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /** Creates a new builder for GetSignInIntentRequest initialized from {@code request}. */
    @NonNull
    public static Builder toBuilder(@NonNull GetSignInIntentRequest request) {
        Preconditions.checkNotNull(request);
        Builder builder = builder();
        builder.setServerClientId(request.getServerClientId());
        builder.setNonce(request.getNonce());
        builder.setHostedDomainFilter(request.getHostedDomainFilter());
        // Copied only when non-null, so a null session ID leaves the builder's null default in
        // place.
        if (request.sessionId != null) {
            builder.setSessionId(request.sessionId);
        }
        return builder;
    }

    @SafeParcelable.Constructor
    public GetSignInIntentRequest(
            @SafeParcelable.Param(id = 1) String serverClientId,
            @Nullable @SafeParcelable.Param(id = 2) String hostedDomainFilter,
            @Nullable @SafeParcelable.Param(id = 3) String sessionId,
            @Nullable @SafeParcelable.Param(id = 4) String nonce) {
        this.serverClientId = Preconditions.checkNotNull(serverClientId);
        this.hostedDomainFilter = hostedDomainFilter;
        this.sessionId = sessionId;
        this.nonce = nonce;
    }

    /**
     * sessionId is left out, so requests that differ only in session ID are equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof GetSignInIntentRequest)) {
            return false;
        }
        GetSignInIntentRequest that = (GetSignInIntentRequest) o;
        return Objects.equal(this.serverClientId, that.serverClientId)
                && Objects.equal(this.nonce, that.nonce)
                && Objects.equal(this.hostedDomainFilter, that.hostedDomainFilter);
    }

    /**
     * Hashes a subset of the fields equals compares, so equal requests still hash alike; adding a
     * field here that equals ignores would break that.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(serverClientId, hostedDomainFilter);
    }

    /** Returns the hosted domain filter supplied to {@link Builder#setHostedDomainFilter(String)}. */
    @Nullable
    public String getHostedDomainFilter() {
        return hostedDomainFilter;
    }

    /** Gets the nonce supplied to {@link Builder#setNonce(String)}. */
    @Nullable
    public String getNonce() {
        return nonce;
    }

    /** Returns the server client ID supplied to {@link Builder#setServerClientId(String)}. */
    @NonNull
    public String getServerClientId() {
        return serverClientId;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Each field is written between the header calls under the id its annotation declares.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, getServerClientId(), false);
        SafeParcelWriter.writeString(out, 2, getHostedDomainFilter(), false);
        SafeParcelWriter.writeString(out, 3, sessionId, false);
        SafeParcelWriter.writeString(out, 4, getNonce(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
