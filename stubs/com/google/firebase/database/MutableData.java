// Stand-in for Firebase Realtime Database (not served on Maven Central): the value a transaction
// handler reads and replaces.
package com.google.firebase.database;

public class MutableData {
    private Object value;

    MutableData(Object value) {
        this.value = value;
    }

    /** String, Boolean, Long, Double, Map<String, Object> or List<Object>; null when empty. */
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
