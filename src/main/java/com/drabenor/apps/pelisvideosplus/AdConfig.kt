/*
 * Holds the log tag and ad unit id that the app-open ad manager uses for logging and
 * AppOpenAd.load.
 */
package com.drabenor.apps.pelisvideosplus

object AdConfig {
    const val LOG_TAG = "AppOpenAdManager"
    const val AD_UNIT_ID = "YOUR_AD_UNIT_ID" //AdMob
}
