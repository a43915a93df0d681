/*
 * Empty options value for an API client: any two NoOptions instances are equal and share one hash.
 */
package identity.signin;

import com.google.android.gms.common.internal.Objects;

import androidx.annotation.Nullable;

public final class NoOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {
    public static final int VERSION = 0;

    @Override
    public final boolean equals(@Nullable Object o) {
        return o instanceof NoOptions;
    }

    @Override
    public final int hashCode() {
        // Hashing the class object gives every instance the same hash, which matches equals.
        return Objects.hashCode(new Object[]{NoOptions.class});
    }
}
