/*
 * Sends Firebase Analytics events and screen views, using string resources for the event and
 * screen names.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import com.google.firebase.analytics.FirebaseAnalytics

fun Context.logEvent(@StringRes resId: Int) {
    FirebaseAnalytics.getInstance(this).logEvent(getString(resId), null)
}

fun Context.logEventWithArgs(@StringRes resId: Int, args: Bundle) {
    FirebaseAnalytics.getInstance(this).logEvent(getString(resId), args)
}

fun Activity.logScreenView(@StringRes resId: Int) {
    // The screen name comes from the resource, and no screen class is passed.
    FirebaseAnalytics.getInstance(this).setCurrentScreen(this, getString(resId), null)
}
