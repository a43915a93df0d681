// Stand-in for Firebase App Check (not served on Maven Central).
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
