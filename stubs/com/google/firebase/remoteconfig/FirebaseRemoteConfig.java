// Stand-in for Firebase Remote Config (not served on Maven Central): there is no server, so the
// values are the in-app defaults (an XML <defaultsMap> resource); fetchAndActivate changes nothing
// unless a test has set server values (setServerValuesForTests), which it then activates over them.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private static final Map<String, String> serverValues = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Reads the entries of an XML resource of the form defaultsMap/entry/(key, value). */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = applicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (defaults) {
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** Completes at once; true when it activated server values (only those a test has set). */
    public Task<Boolean> fetchAndActivate() {
        synchronized (defaults) {
            synchronized (serverValues) {
                activated.putAll(serverValues);
                return Tasks.forResult(!serverValues.isEmpty());
            }
        }
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        synchronized (defaults) {
            return new FirebaseRemoteConfigValue(activated.containsKey(key) ? activated.get(key) : defaults.get(key));
        }
    }

    /** The values the "server" holds from now on; the activated ones are dropped until the next fetchAndActivate. */
    public static void setServerValuesForTests(Map<String, String> values) {
        synchronized (serverValues) {
            serverValues.clear();
            serverValues.putAll(values);
        }
        synchronized (getInstance().defaults) {
            getInstance().activated.clear();
        }
    }

    private static Context applicationContext() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
