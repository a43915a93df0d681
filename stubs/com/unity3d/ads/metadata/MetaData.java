// Stand-in for Unity Ads (not served on Maven Central): key/value metadata handed to the SDK on
// commit (kept in memory here).
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> COMMITTED = new HashMap<>();
    private final String category;
    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
        this(context, null);
    }

    MetaData(Context context, String category) {
        this.category = category;
    }

    public boolean set(String key, Object value) {
        entries.put(category == null ? key : category + "." + key, value);
        return true;
    }

    public void commit() {
        synchronized (COMMITTED) {
            COMMITTED.putAll(entries);
        }
    }
}
