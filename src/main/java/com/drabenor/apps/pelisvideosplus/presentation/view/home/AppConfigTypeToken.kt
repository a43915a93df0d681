/*
 * Supplies a type token so a Firebase snapshot can be read as AppPreferences.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.home

import com.google.firebase.database.GenericTypeIndicator
import app.model.AppPreferences

class AppConfigTypeToken : GenericTypeIndicator<AppPreferences>()
