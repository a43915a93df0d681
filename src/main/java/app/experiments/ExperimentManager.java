/*
 * Keeps one FirebaseABTesting per app name. It builds each one on first request from the stored
 * context and analytics provider, then returns the cached one.
 */
package app.experiments;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.GuardedBy;

import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;

public class ExperimentManager {

    @GuardedBy("this")
    private final Map<String, FirebaseABTesting> instances = new HashMap<>();

    private final Provider<AnalyticsConnector> analyticsProvider;
    private final Context context;

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public ExperimentManager(
            Context context,
            Provider<AnalyticsConnector> analyticsProvider) {
        this.context = context;
        this.analyticsProvider = analyticsProvider;
    }

    @VisibleForTesting
    public FirebaseABTesting createInstance(String appName) {
        // Not cached: every direct call builds a new FirebaseABTesting.
        return new FirebaseABTesting(context, analyticsProvider, appName);
    }

    public synchronized FirebaseABTesting getInstance(String appName) {
        // The check and put run under the instance lock, so two threads asking for the same new
        // name create only one instance.
        if (!instances.containsKey(appName)) {
            instances.put(appName, createInstance(appName));
        }
        return instances.get(appName);
    }
}
