/*
 * Captures PreferencesServer as a GenericTypeIndicator type for Firebase database reads.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import com.google.firebase.database.GenericTypeIndicator
import app.model.PreferencesServer

class PreferencesServerTypeToken : GenericTypeIndicator<PreferencesServer>()
