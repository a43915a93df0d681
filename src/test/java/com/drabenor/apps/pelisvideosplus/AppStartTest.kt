package com.drabenor.apps.pelisvideosplus

import android.app.Activity
import android.content.Intent
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.IntroActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SplashScreenActivity
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The start: launches the manifest's launcher activity as Android would (the application's onCreate first),
 * lets the splash route, opens the screen it starts and prints that screen and the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    @Test
    fun firstRunGoesFromSplashToIntro() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        val screen = open(next)
        println("Reached ${screen.javaClass.simpleName}: ${texts(screen.window.decorView)}")
        assertEquals(IntroActivity::class.java.name, next.component?.className)
    }

    private fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
