// Stand-in for Firebase Authentication (not served on Maven Central): a credential to sign in with.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();

    /** What identifies the account within its provider. */
    abstract String subject();
}
