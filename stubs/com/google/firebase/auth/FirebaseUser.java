// Stand-in for Firebase Authentication (not served on Maven Central): the signed-in user.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid) {
        this(uid, null);
    }

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    /** The account's email, when the sign-in gave one. */
    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }
}
