// Stand-in for Firebase Realtime Database (not served on Maven Central): an immutable copy of the
// data at a location when it was read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Query query;
    private final Object stored;

    DataSnapshot(Query query, Object stored) {
        this.query = query;
        this.stored = stored;
    }

    public String getKey() {
        return query.path.isEmpty() ? null : query.path.get(query.path.size() - 1);
    }

    /** String, Boolean, Long, Double, Map<String, Object> or List<Object>; null when nothing is there. */
    public Object getValue() {
        return LocalTree.toPlain(stored);
    }

    public <T> T getValue(Class<T> valueType) {
        return LocalTree.convert(stored, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        return LocalTree.convert(stored, t.getType());
    }

    /** The children in the order of the query: by key, or by the value of the ordering child. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (!(stored instanceof Map)) return children;
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) stored).entrySet()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) e;
            entries.add(entry);
        }
        String orderKey = query.orderByChildKey;
        if (orderKey != null) {
            entries.sort((a, b) -> {
                int byValue = compareValues(childValue(a.getValue(), orderKey), childValue(b.getValue(), orderKey));
                return byValue != 0 ? byValue : LocalTree.KEY_ORDER.compare(a.getKey(), b.getKey());
            });
        }
        for (Map.Entry<String, Object> e : entries) {
            List<String> path = new ArrayList<>(query.path);
            path.add(e.getKey());
            children.add(new DataSnapshot(new DatabaseReference(path), e.getValue()));
        }
        return children;
    }

    private static Object childValue(Object node, String childPath) {
        for (String key : DatabaseReference.split(childPath)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Database order: missing, false, true, numbers, strings, then objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (Boolean.FALSE.equals(v)) return 1;
        if (Boolean.TRUE.equals(v)) return 2;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
