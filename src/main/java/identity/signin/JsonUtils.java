package identity.signin;

/**
 * The options of the identity API client; Identity creates a fresh one for every client.
 */
public final class JsonUtils implements com.google.android.gms.common.api.Api.ApiOptions.Optional {
}
