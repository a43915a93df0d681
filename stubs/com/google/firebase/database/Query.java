// Stand-in for Firebase Realtime Database (not served on Maven Central): a read of one location,
// optionally ordered by a child's value.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class Query {
    final List<String> path;
    /** Child key whose value orders the children, or null for key order. */
    final String orderByChildKey;

    Query(List<String> path, String orderByChildKey) {
        this.path = path;
        this.orderByChildKey = orderByChildKey;
    }

    public Query orderByChild(String path) {
        return new Query(this.path, path);
    }

    /** Fires now with the current value and again after every change below this location. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LocalTree.get().addListener(this, listener, true);
        return listener;
    }

    /** Fires once with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        LocalTree.get().addListener(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        LocalTree.get().removeListener(this, listener);
    }

    /** Reads the current value once. */
    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(this, LocalTree.get().read(path)));
    }

    /** Everything is held in memory here, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }
}
