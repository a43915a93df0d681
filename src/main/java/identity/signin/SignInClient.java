package identity.signin;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The sign-in API client that {@link Identity#getSignInClient} returns, bound to the context and
 * options it was created with.
 */
public class SignInClient {
    private final Context context;
    private final NoOptions options;

    public SignInClient(@NonNull Context context, @NonNull NoOptions options) {
        this.context = context;
        this.options = options;
    }
}
