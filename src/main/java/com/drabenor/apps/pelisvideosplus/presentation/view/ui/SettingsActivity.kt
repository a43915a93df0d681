/*
 * Shows the settings screen by inflating the activity_settings layout, then passes the pt_settings
 * string resource to logScreenView once the activity is created.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Bundle

import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.base.BaseActivity
import com.drabenor.apps.pelisvideosplus.utilities.logScreenView

/**
 * Activity that shows the settings screen.
 */
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires super.onCreate to be called before the activity is used, so
        // BaseActivity's setup runs before the layout is set.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        logScreenView(R.string.pt_settings)
    }

}
