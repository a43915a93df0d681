package identity.signin;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The identity API client that {@link Identity#getIdentityApiClient} returns, bound to the context
 * and options it was created with.
 */
public class CredentialSavingClient {
    private final Context context;
    private final JsonUtils options;

    public CredentialSavingClient(@NonNull Context context, @NonNull JsonUtils options) {
        this.context = context;
        this.options = options;
    }
}
