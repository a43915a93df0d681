// Stand-in for Firebase Remote Config (not served on Maven Central): one value; a key with no
// value reads as "" and false.
package com.google.firebase.remoteconfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FirebaseRemoteConfigValue {
    private static final Set<String> TRUE_VALUES = new HashSet<>(Arrays.asList("1", "true", "t", "yes", "y", "on"));
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value == null ? "" : value;
    }

    public boolean asBoolean() {
        return value != null && TRUE_VALUES.contains(value.trim().toLowerCase());
    }
}
