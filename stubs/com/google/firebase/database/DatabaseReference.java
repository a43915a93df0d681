// Stand-in for Firebase Realtime Database (not served on Maven Central): a location in the
// in-memory tree; writes apply at once and listeners hear of them on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    DatabaseReference(List<String> path) {
        super(Collections.unmodifiableList(path), null);
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts;
    }

    public DatabaseReference child(String pathString) {
        List<String> full = new ArrayList<>(path);
        full.addAll(split(pathString));
        return new DatabaseReference(full);
    }

    /** A new child whose generated key sorts after the keys pushed before it. */
    public DatabaseReference push() {
        char[] id = new char[20];
        long now = System.currentTimeMillis();
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        for (int i = 8; i < 20; i++) id[i] = PUSH_CHARS.charAt(RANDOM.nextInt(64));
        return child(new String(id));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        LocalTree.get().write(path, LocalTree.toStored(value));
        return Tasks.forResult(null);
    }

    /** Each key may be a child path ("a/b"); the other children stay as they are. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            List<String> full = new ArrayList<>(path);
            full.addAll(split(e.getKey()));
            writes.put(full, LocalTree.toStored(e.getValue()));
        }
        LocalTree.get().writeAll(writes);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        LocalTree.get().write(path, null);
        return Tasks.forResult(null);
    }

    /**
     * Runs the handler against the current value; a successful result is written. A handler that
     * throws aborts the transaction and its exception comes back as the error of onComplete.
     */
    public void runTransaction(Transaction.Handler handler) {
        LocalTree tree = LocalTree.get();
        DatabaseError error = null;
        boolean committed = false;
        Object finalValue;
        synchronized (tree) {
            MutableData data = new MutableData(LocalTree.toPlain(tree.read(path)));
            try {
                Transaction.Result result = handler.doTransaction(data);
                if (result.isSuccess()) {
                    tree.write(path, LocalTree.toStored(result.data.getValue()));
                    committed = true;
                }
            } catch (Throwable t) {
                error = DatabaseError.fromException(t);
            }
            finalValue = tree.read(path);
        }
        DatabaseError reportedError = error;
        boolean reportedCommit = committed;
        DataSnapshot snapshot = new DataSnapshot(this, finalValue);
        tree.post(() -> handler.onComplete(reportedError, reportedCommit, snapshot));
    }

    @Override
    public String toString() {
        return "local:/" + String.join("/", path);
    }

    static DatabaseReference root() {
        return new DatabaseReference(Arrays.asList());
    }
}
