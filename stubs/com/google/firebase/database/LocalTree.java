// Stand-in for Firebase Realtime Database (not served on Maven Central): the in-memory tree that
// holds the data, the value listeners and the conversion between app objects and stored values.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stored values are: null, String, Boolean, Long, Double, or a TreeMap of child key to stored value
 * (never empty). Lists are stored as maps keyed "0", "1", ... as the real database does.
 */
final class LocalTree {
    static final String SEED_RESOURCE = "firebase-database.json";

    /** Keys that read as 32-bit integers sort first, by number; the rest sort as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asIndex(a);
        Integer ib = asIndex(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    /**
     * App objects are mapped through Gson, which reads and writes fields directly, whatever their
     * visibility, and ignores getters and setters, unlike Firebase, which maps public fields and
     * getter/setter pairs.
     */
    static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Exclude.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private static LocalTree instance;

    static synchronized LocalTree get() {
        if (instance == null) {
            instance = new LocalTree();
            // The tree starts from the JSON resource firebase-database.json on the class path, or
            // empty when that resource is absent, and it never syncs with a server, unlike
            // Firebase, which loads the data from the database.
            instance.root = loadSeed();
        }
        return instance;
    }

    static synchronized void reset() {
        instance = null;
    }

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    static final class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    // ---- reading and writing ----

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    void write(List<String> path, Object value) {
        Map<List<String>, Object> one = new HashMap<>();
        one.put(path, value);
        writeAll(one);
    }

    /** Applies each (path, already-converted value) pair, then tells the listeners whose data changed. */
    void writeAll(Map<List<String>, Object> writes) {
        List<Runnable> notifications = new ArrayList<>();
        synchronized (this) {
            List<Object> before = new ArrayList<>();
            for (Registration r : registrations) before.add(read(r.query.path));
            for (Map.Entry<List<String>, Object> e : writes.entrySet()) {
                root = put(root, e.getKey(), 0, e.getValue());
            }
            for (int i = 0; i < registrations.size(); i++) {
                Registration r = registrations.get(i);
                Object now = read(r.query.path);
                if (!Objects.equals(before.get(i), now)) {
                    DataSnapshot snapshot = new DataSnapshot(r.query, now);
                    notifications.add(() -> deliver(r, snapshot));
                }
            }
        }
        for (Runnable n : notifications) mainHandler.post(n);
    }

    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) return value;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) map.put((String) e.getKey(), e.getValue());
        }
        String key = path.get(depth);
        Object child = put(map.get(key), path, depth + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    // ---- listeners ----

    void addListener(Query query, ValueEventListener listener, boolean keep) {
        Registration registration = new Registration(query, listener);
        if (keep) {
            synchronized (this) {
                registrations.add(registration);
            }
        }
        DataSnapshot snapshot = new DataSnapshot(query, read(query.path));
        mainHandler.post(() -> {
            // Listeners only ever get onDataChange here; nothing calls onCancelled, unlike
            // Firebase, which calls it when a read is refused, for example by security rules.
            if (!keep || isRegistered(registration)) listener.onDataChange(snapshot);
        });
    }

    private void deliver(Registration registration, DataSnapshot snapshot) {
        if (isRegistered(registration)) registration.listener.onDataChange(snapshot);
    }

    private synchronized boolean isRegistered(Registration registration) {
        return registrations.contains(registration);
    }

    synchronized void removeListener(Query query, ValueEventListener listener) {
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            Registration r = it.next();
            if (r.listener == listener && r.query.path.equals(query.path)) it.remove();
        }
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    // ---- conversion ----

    static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 11) return null;
        try {
            int value = Integer.parseInt(key);
            return String.valueOf(value).equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Converts what the app hands to setValue/updateChildren into a stored value. */
    static Object toStored(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Character) return value.toString();
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return number(((Number) value).doubleValue());
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // TIMESTAMP becomes this device's clock at the moment the value is converted, unlike
            // Firebase, where the server fills in its own time.
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return System.currentTimeMillis();
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Object child = toStored(e.getValue());
                if (child != null) out.put(String.valueOf(e.getKey()), child);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Collection) return listToStored(new ArrayList<Object>((Collection<?>) value));
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) list.add(Array.get(value, i));
            return listToStored(list);
        }
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object listToStored(List<Object> list) {
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (int i = 0; i < list.size(); i++) {
            Object child = toStored(list.get(i));
            if (child != null) out.put(String.valueOf(i), child);
        }
        return out.isEmpty() ? null : out;
    }

    private static Object number(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15) return (long) d;
        return d;
    }

    static Object fromJson(JsonElement element) {
        if (element == null || element instanceof JsonNull) return null;
        if (element instanceof JsonPrimitive) {
            JsonPrimitive p = (JsonPrimitive) element;
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) {
                String text = p.getAsString();
                if (!text.contains(".") && !text.contains("e") && !text.contains("E")) {
                    try {
                        return Long.parseLong(text);
                    } catch (NumberFormatException ignored) {
                        // falls through to a double
                    }
                }
                return number(p.getAsDouble());
            }
            return p.getAsString();
        }
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        if (element instanceof JsonArray) {
            JsonArray array = (JsonArray) element;
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) out.put(String.valueOf(i), child);
            }
        } else {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                Object child = fromJson(e.getValue());
                if (child != null) out.put(e.getKey(), child);
            }
        }
        return out.isEmpty() ? null : out;
    }

    /**
     * What getValue() returns: maps become HashMaps, or ArrayLists when every key is an index and
     * at least half the slots up to the largest index are filled (gaps read as null).
     */
    static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) return stored;
        Map<?, ?> map = (Map<?, ?>) stored;
        int max = -1;
        boolean indexed = true;
        for (Object key : map.keySet()) {
            Integer index = asIndex((String) key);
            if (index == null || index < 0) {
                indexed = false;
                break;
            }
            max = Math.max(max, index);
        }
        if (indexed && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(map.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), toPlain(e.getValue()));
        return out;
    }

    static JsonElement toJson(Object stored) {
        return GSON.toJsonTree(toPlain(stored));
    }

    static <T> T convert(Object stored, Type type) {
        if (stored == null) return null;
        return GSON.fromJson(toJson(stored), type);
    }

    private static Object loadSeed() {
        ClassLoader loader = LocalTree.class.getClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(SEED_RESOURCE);
        if (in == null) return null;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return fromJson(JsonParser.parseReader(reader));
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable " + SEED_RESOURCE, e);
        }
    }
}
