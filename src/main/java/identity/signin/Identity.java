/*
 * Static factory for this package's API clients. Each method null-checks its Activity or Context
 * and passes it to a client constructor together with a newly created options object.
 */
package identity.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

import androidx.annotation.NonNull;

/**
 * Creates the sign-in and identity API clients.
 */
public final class Identity {

    /**
     * The private constructor keeps the class from being instantiated elsewhere, so callers use
     * the static methods.
     */
    private Identity() {}

    @NonNull
    public static SignInClient getSignInClient(@NonNull Activity activity) {
        // Sign-in clients get a new NoOptions each time. All NoOptions instances compare equal, so
        // one client's options equal another's.
        return new SignInClient(Preconditions.checkNotNull(activity), new NoOptions());
    }

    /** Same as {@link #getSignInClient(Activity)}, but created from a {@link Context}. */
    @NonNull
    public static SignInClient getSignInClient(@NonNull Context context) {
        return new SignInClient(Preconditions.checkNotNull(context), new NoOptions());
    }

    @NonNull
    public static CredentialSavingClient getIdentityApiClient(@NonNull Activity activity) {
        // Credential-saving clients get a new JsonUtils in place of NoOptions.
        return new CredentialSavingClient(Preconditions.checkNotNull(activity), new JsonUtils());
    }

    @NonNull
    public static CredentialSavingClient getIdentityApiClient(@NonNull Context context) {
        return new CredentialSavingClient(Preconditions.checkNotNull(context), new JsonUtils());
    }
}
