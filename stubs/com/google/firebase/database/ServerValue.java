// Stand-in for Firebase Realtime Database (not served on Maven Central): TIMESTAMP is replaced by
// the current time in milliseconds when it is written.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
