// Stand-in for Google Sign-In (play-services-auth, not served on Maven Central): entry point to
// the sign-in API. The result intent holds the account under "googleSignInAccount" (see
// GoogleSignInClient.getSignInIntent); without it the sign-in reads as cancelled.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = data -> {
        if (data == null) return null;
        GoogleSignInAccount account = data.getParcelableExtra("googleSignInAccount");
        return account != null
                ? new GoogleSignInResult(account, Status.RESULT_SUCCESS)
                : new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED));
    };

    private Auth() {
    }
}
