/*
 * Supplies AppPreferences on each call by looking them up through getObject on the application
 * context of PelisVideosPlusApp.app, as a plain function value.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.utilities.getObject
import app.model.AppPreferences

object AppDatabaseInitializer : () -> AppPreferences {
    override operator fun invoke(): AppPreferences =
            PelisVideosPlusApp.app.applicationContext.getObject(AppPreferences::class.java)
}
