// Stand-in for Google Sign-In (play-services-auth, not served on Maven Central): the sign-in intent
// carries one fixed local test account; a test answers it with RESULT_OK and the same intent as
// result data (an answer without the account reads as cancelled).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        GoogleSignInAccount account = GoogleSignInAccount.zaa(
                "100000000000000000001", "local-test-id-token", "tester@example.com", "Local Tester",
                "Local", "Tester", null, Long.MAX_VALUE / 1000, "local-test-account",
                Collections.emptySet());
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra("googleSignInAccount", account);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
