// Stand-in for Firebase Authentication (not served on Maven Central): credentials from a Google
// sign-in token.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return "google.com";
            }

            @Override
            String subject() {
                return idToken != null ? idToken : accessToken;
            }
        };
    }
}
