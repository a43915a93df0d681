// Stand-in for Firebase App Check SafetyNet (not served on Maven Central).
package com.google.firebase.appcheck.safetynet;

import com.google.firebase.appcheck.AppCheckProviderFactory;

public class SafetyNetAppCheckProviderFactory implements AppCheckProviderFactory {
    private static final SafetyNetAppCheckProviderFactory INSTANCE = new SafetyNetAppCheckProviderFactory();

    private SafetyNetAppCheckProviderFactory() {
    }

    public static SafetyNetAppCheckProviderFactory getInstance() {
        return INSTANCE;
    }
}
