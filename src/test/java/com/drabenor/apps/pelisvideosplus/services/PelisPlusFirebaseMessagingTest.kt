/*
 * Robolectric tests that create the messaging service, hand it a RemoteMessage whose data map
 * joins shared title, body, image and summary fields with each test's own pairs, and drain the
 * main looper before reading what NotificationManager holds. One case checks that a new-movie
 * payload gives a notification opening MovieDetailActivity with the movie's JSON and, later, a
 * stored movie row. The other checks that a serie content payload posts under a fixed id and opens
 * SerieDetailActivity.
 */
package com.drabenor.apps.pelisvideosplus.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.MovieDetailActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SerieDetailActivity
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages as Firebase Messaging hands them to the app's service: data payload only. */
@RunWith(RobolectricTestRunner::class)
class PelisPlusFirebaseMessagingTest {
    /**
     * A getter, so each read fetches the service from the current test's application.
     */
    private val notifications
        get() = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Clears FirebaseApp instances after each test so none carry into the next.
     */
    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    @Test
    fun newMovieMessageStoresTheMovieAndNotifiesWithItsDetail() {
        receive(
            "action" to "1", "typeContent" to "1",
            "dataToSave" to """{"id":"1005","title":"La ciudad sumergida","typeContent":"1","genres":"Aventura","sagaDe":""}"""
        )
        val notification = shadowOf(notifications).allNotifications.single()
        assertEquals("Nueva película", notification.extras.getString(Notification.EXTRA_TITLE))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MovieDetailActivity::class.java.name, opens.component?.className)
        assertEquals(true, opens.getStringExtra("movie")?.contains("La ciudad sumergida"))
        var stored: app.model.Movie? = null
        // The stored row may lag behind the notification, so this polls up to 200 times with 50 ms
        // sleeps, about 10 seconds; once a row is found the elvis keeps it and later passes
        // neither query nor sleep.
        repeat(200) {
            stored = stored ?: runBlocking { RepositoryProvider.getFavoriteRepository().getMovieByIdNow(1005L) }
            if (stored == null) Thread.sleep(50)
        }
        assertNotNull(stored)
        assertEquals("La ciudad sumergida", stored!!.title)
    }

    @Test
    fun contentMessageNotifiesUnderItsIdAndOpensTheSerie() {
        // The notification is expected under id 200100, while the intent it opens carries the full
        // contentId 2001000000 as a long.
        receive("action" to "2", "typeContent" to "2", "contentId" to "2001000000")
        val notification = shadowOf(notifications).getNotification(200100)
        assertNotNull(notification)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SerieDetailActivity::class.java.name, opens.component?.className)
        assertEquals(2001000000L, opens.getLongExtra("contentId", 0))
    }

    private fun receive(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(PelisPlusFirebaseMessaging::class.java).create().get()
        // The per-test pairs come after the shared map in the +, so they replace any shared key of
        // the same name.
        val message = RemoteMessage.Builder("1234567890@fcm.googleapis.com")
            .setData(mapOf("image" to "none", "messageTitle" to "Nueva película", "messageBody" to "Ya disponible",
                "summaryText" to "Estreno") + data)
            .build()
        service.onMessageReceived(message)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
