// Stand-in for Google Sign-In (play-services-auth, not served on Maven Central).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    /** The outcome carried by the result intent of the sign-in activity; null for no intent. */
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
