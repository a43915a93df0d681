// Stand-in for com.ihsanbal.logging (LoggingInterceptor, not served on Maven Central): how much of
// each call is logged.
package com.ihsanbal.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
