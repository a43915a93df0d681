package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.os.Looper
import app.model.AppPreferences
import com.drabenor.apps.pelisvideosplus.openStartedActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.home.HomeActivity
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home screen reads app-preferences and hands over to the app-state screens it names. */
@RunWith(RobolectricTestRunner::class)
class AppStateRoutingTest {

    @After
    fun clearFirebase() {
        FirebaseDatabase.resetForTests()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun appPreferencesSendHomeToMaintenanceNewAppOrNewVersion() {
        openStartedActivity(routeFromHome(AppPreferences(appStatus = 2)), AppInMaintenanceActivity::class.java)
        openStartedActivity(routeFromHome(AppPreferences(appStatus = 3)), NewAppActivity::class.java)
        // An appVersion that doesn't match the bundled indicator, with the version check on.
        openStartedActivity(routeFromHome(AppPreferences(appVersion = "", validateVersionApp = true)), NewVersionActivity::class.java)
    }

    private fun routeFromHome(preferences: AppPreferences): android.content.Intent {
        // Each case starts as a fresh install: a stored config read within 8 h skips the remote read.
        RuntimeEnvironment.getApplication().getSharedPreferences("data_pelisvideos_plus", 0).edit().clear().commit()
        getDatabaseReference().child("app-preferences").setValue(preferences)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        repeat(200) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            shadowOf(home).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        fail("home started nothing within 10 s")
        throw AssertionError()
    }
}
