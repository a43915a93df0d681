// Stand-in for Firebase Authentication (not served on Maven Central): signs in locally, accepting
// whatever credentials it is given. The app signs in with email and password only to its one shared
// account, whose uid the code names (BackupActivity, SyncViewModel) to tell it from a Google account;
// a credential's user id is derived from it, so it is stable.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private volatile FirebaseUser currentUser;
    private static volatile Exception signInFailureForTests;
    private static final String SHARED_ACCOUNT_UID = "8agXPlfSGlXE7CnwFUGItGrUENA3";

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signIn(SHARED_ACCOUNT_UID, email);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signIn(uidFor(credential.getProvider() + ":" + credential.subject()), null);
    }

    /** Also what tests call to start signed out. */
    public void signOut() {
        currentUser = null;
    }

    /** Tests only: while set, each sign-in fails with this exception (null: sign-ins succeed again). */
    public static void failSignInsForTests(Exception failure) {
        signInFailureForTests = failure;
    }

    private Task<AuthResult> signIn(String uid, String email) {
        if (signInFailureForTests != null) return Tasks.forException(signInFailureForTests);
        FirebaseUser user = new FirebaseUser(uid, email);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    /** 28 characters, like the ids the real service hands out. */
    private static String uidFor(String identity) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(identity.getBytes(StandardCharsets.UTF_8));
            String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 28; i++) uid.append(alphabet.charAt((hash[i] & 0xff) % alphabet.length()));
            return uid.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
