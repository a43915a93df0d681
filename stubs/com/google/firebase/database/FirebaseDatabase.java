// Stand-in for Firebase Realtime Database (not served on Maven Central): the entry point to an
// in-memory database, seeded on first use from the classpath resource firebase-database.json
// (the whole tree, from the root) when that resource exists.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return DatabaseReference.root();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(DatabaseReference.split(path));
    }

    /** The data lives in memory for the life of the process either way. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    /** For tests: drops all data and listeners; the seed resource is read again on next use. */
    public static void resetForTests() {
        LocalTree.reset();
    }
}
