package identity.signin;

import com.google.android.gms.common.internal.w_2;

import annotation.Nullable;

public final class NoOptions implements com.google.android.gms.common.api.a_2.d_2.f_2 {
    public static final int VERSION = 0;

    /**
     * All instances are equal, and hashCode depends only on the class, so the two stay consistent.
     */
    @Override
    public final boolean equals(@Nullable Object o) {
        return o instanceof NoOptions;
    }

    @Override
    public final int hashCode() {
        return w_2.c(new Object[]{NoOptions.class});
    }
}
