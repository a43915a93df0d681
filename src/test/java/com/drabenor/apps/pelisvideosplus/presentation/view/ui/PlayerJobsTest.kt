/*
 * Drives the movie and serie player activities under Robolectric against a local content server,
 * after syncing its content into the repositories, and checks resuming, quality and server choice,
 * sharing, the screen lock, error reports and the mailed report. Each test opens a player with
 * startMovie or openSerie, which put the content into the intent extras as Gson JSON. openMovie
 * and openSerie then wait for the VideoSourceSheet that the activity shows. Most tests call its
 * resultListener with ready qualities in place of its own lookup. Playback is read back from the
 * PlayerView's player, Firebase reports through a single-value read, and every wait goes through
 * waitFor.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.model.Chapter
import app.model.Movie
import app.model.Movie2
import app.model.SharedContent
import app.model.UserPreferences
import app.model.VideoQualityModel
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.startStandIns
import com.drabenor.apps.pelisvideosplus.stopStandIns
import com.drabenor.apps.pelisvideosplus.syncContentFromTheServer
import com.drabenor.apps.pelisvideosplus.utilities.CryptoUtils
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.getString2
import com.drabenor.apps.pelisvideosplus.utilities.parseSources
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.security.cert.X509Certificate
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

/**
 * The two ExoPlayer players' own jobs, opened with the extras the detail screens send, on the
 * movie and chapters synced from the stand-in server. Their stored links point to a host that
 * can't be reached, which takes the failure paths; for the other jobs the source sheet is handed
 * the links it would find, as VideoPlayersTest does.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {

    /**
     * Assigned fresh before each test; link() builds the expected media URLs from its httpBase.
     */
    private lateinit var server: LocalContentServer
    /**
     * A getter, not a stored value, so each access returns the Application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server must be up before the sync on the next line, which reads its content.
        server = startStandIns()
        // Fills the repositories that movie(), history(), chapter() and openSerie read; those
        // helpers use !! on the result and would throw without it.
        syncContentFromTheServer()
    }

    /**
     * Runs after every test, including failing ones, so the next test can start its own server.
     */
    @After
    fun tearDown() = stopStandIns(server)

    // ---- movie player ----

    @Test
    fun aSyncedMovieWhoseLinkFailsIsReportedOnceAndOffersItsOtherSource() {
        assertFalse(movie().videoUrl.contains("media.example")) // the sync stores the links encrypted
        // Uses the synced movie as stored, encrypted links included, unlike openMovie, which swaps
        // in a webKey.
        val activity = startMovie(movie())
        // They decrypt to the stand-in's links, whose host can't be reached: the lookup finds no link,
        // the movie is reported and its other source is offered.
        waitFor { activity.supportFragmentManager.fragments.any { it is VideoOptionsDialog } }
        // Reports are kept under "R" plus the content id, so movie 1001 is read at "R1001".
        assertEquals("El último faro", errorReport()!!["title"])
        // The first report is deleted so that the assertNull at the end can show that the second
        // failure writes no new one.
        getDatabaseReference().child("video-error-reports").child("R1001").removeValue()
        // single() also fails the test if more than one options dialog was added.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<VideoOptionsDialog>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvSources)
        // A RecyclerView makes no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnSelectedVideo).performClick()
        // Reads the movie again on each check and decrypts and parses its stored sources, waiting
        // until only the picked link remains.
        waitFor { parseSources(CryptoUtils.decrypt("YOUR_AES_PASSWORD", movie().videoUrl)) == listOf("https://media.example/v/1001-480.mp4") }

        // After the ad that one is looked up and fails too: the user is told, the movie isn't reported again.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertNull(errorReport())
    }

    @Test
    fun resumesFromTheSavedPositionAndKeepsItWhenTheQualityChanges() {
        // A saved history row at 42 s for movie 1001, which the player is expected to resume from.
        runBlocking { RepositoryProvider.getFavoriteRepository().insertMovie2(Movie2(1001L, "El último faro", timeDisplayed = 42_000L)) }
        // The sheet gets a webKey link, so nothing answers it except the call on the next line.
        val (activity, sheet) = openMovie()
        // Hands over two links, ".../media/1001-480p.mp4" and ".../media/1001-720p.mp4"; the test
        // expects the 720p one to start.
        sheet.resultListener(qualities("1001", "480p", "720p"))
        assertEquals(link("1001-720p"), playing(activity))
        assertEquals(42_000L, player(activity).currentPosition)

        // Opens the quality list, whose first item is 480p because the qualities were handed in as
        // 480p then 720p.
        activity.findViewById<View>(R.id.btnChangeQuality).performClick()
        pickInList(0) // "Calidad - (480p)"
        assertEquals(link("1001-480p"), playing(activity))
        // The position survives the change of media item, so the new quality does not restart from
        // zero.
        assertEquals(42_000L, player(activity).currentPosition)
    }

    @Test
    fun theEndResetsTheSavedPosition() {
        // dateDisplayed is set to 7 as well, so the wait below shows that both fields are reset,
        // not just one that was already zero.
        runBlocking { RepositoryProvider.getFavoriteRepository().insertMovie2(Movie2(1001L, "El último faro", timeDisplayed = 42_000L, dateDisplayed = 7L)) }
        val (activity, sheet) = openMovie()
        sheet.resultListener(qualities("1001", "720p"))
        // onPlayerStateChanged is ExoPlayer's deprecated listener callback; it is called directly
        // here in place of real playback reaching its end.
        @Suppress("DEPRECATION")
        activity.onPlayerStateChanged(true, Player.STATE_ENDED) // as the player reports the end
        // Waits for the reset to land in the stored history row.
        waitFor { history()!!.timeDisplayed == 0L && history()!!.dateDisplayed == 0L }
    }

    @Test
    fun sharesTheChosenQualityForDownloadAndForTheTv() {
        // Registers this package with the shadow package manager, so the activity sees it as
        // installed when it looks.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.apps.videoplayerprime" })
        runBlocking { RepositoryProvider.getFavoriteRepository().insertMovie2(Movie2(1001L, "El último faro", timeDisplayed = 42_000L)) }
        val (activity, sheet) = openMovie()
        sheet.resultListener(qualities("1001", "480p", "720p"))

        // Download with item 0, which is 480p because the qualities were handed in as 480p then
        // 720p.
        activity.findViewById<View>(R.id.btnDownloadVideo).performClick()
        pickInList(0)
        // nextStartedActivity takes the earliest intent the activity has started and not yet read,
        // so each share is checked on its own.
        val download = shadowOf(activity).nextStartedActivity
        assertEquals(link("1001-480p"), download.dataString)
        // The shared title is the movie title, then the chosen quality in capitals inside
        // parentheses, then ".mp4": "El último faro" with 480p gives "El último faro(480P).mp4".
        assertEquals("El último faro(480P).mp4", Gson().fromJson(download.getStringExtra("content"), SharedContent::class.java).title)

        activity.findViewById<View>(R.id.btnConnectedTV).performClick()
        // Item 1 is 720p, so the TV share carries a different quality from the download.
        pickInList(1)
        val tv = shadowOf(activity).nextStartedActivity
        assertEquals(link("1001-720p"), tv.dataString)
        // The TV share carries the saved 42 s position as its seek.
        assertEquals(42_000L, Gson().fromJson(tv.getStringExtra("content"), SharedContent::class.java).seek)
        assertTrue(tv.getBooleanExtra("isGoogleCastButtonVisible", false))
    }

    @Test
    fun theLockCoversTheControlsUntilUnlocked() {
        val (activity, sheet) = openMovie()
        sheet.resultListener(qualities("1001", "720p"))
        val playerView = activity.findViewById<PlayerView>(R.id.exoplayer_view)
        // Locking is expected to show the covering view and stop touches from hiding the controls;
        // the second click undoes both.
        activity.findViewById<View>(R.id.btn_lock_screen).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_container_onclick).visibility)
        assertFalse(playerView.controllerHideOnTouch)
        activity.findViewById<View>(R.id.btn_lock_screen).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.view_container_onclick).visibility)
        assertTrue(playerView.controllerHideOnTouch)
    }

    @Test
    fun theReportIsMailed() {
        // Port 0 with dynamicPort lets the system pick a free SMTPS port, read back below through
        // mail.smtps.port.
        val mail = GreenMail(ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS).dynamicPort())
        // Creates the mailbox account, so SMTP login with these credentials succeeds.
        mail.setUser("feedback@mailer.example", "feedback@mailer.example", "YOUR_SMTP_PASSWORD")
        mail.start()
        // Accepts every server certificate, so the SMTPS handshake with the local GreenMail server
        // completes.
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        // The process-wide default is kept so that the finally block can put it back.
        val defaultSsl = SSLContext.getDefault()
        // Replaces the JVM's default SSLContext, which affects every later TLS connection in this
        // process until it is restored.
        SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), null) })
        // Points SMTP at the local GreenMail server; these system properties are global, so they
        // are cleared in finally.
        System.setProperty("mail.smtp.host", "127.0.0.1")
        System.setProperty("mail.smtp.port", mail.smtps.port.toString())
        try {
            val (activity, _) = openMovie()
            // The report button opens an AlertDialog whose text field has no id the test can use.
            activity.findViewById<View>(R.id.btnReport).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // firstEditText walks the dialog's view tree and takes the first EditText it finds.
            firstEditText(dialog.window!!.decorView)!!.setText("Se corta a los diez minutos")
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
            // Sending happens off the test thread, so the test polls until GreenMail has received
            // a message.
            waitFor { mail.receivedMessages.isNotEmpty() }
            // The subject is "Reporte: " followed by the title and the id in parentheses.
            assertEquals("Reporte: El último faro (1001)", mail.receivedMessages.single().subject)
            // trim() drops the line ending that the message body may carry.
            assertEquals("Se corta a los diez minutos", (mail.receivedMessages.single().content as String).trim())
            // The movie id is also expected to be stored in the app's preferences under
            // reportMovieID.
            waitFor { app.getString2("reportMovieID") == "1001" }
        } finally {
            // Runs even when an assertion fails, so later tests do not inherit the mail settings,
            // the trust-all SSL default or a running mail server.
            System.clearProperty("mail.smtp.host")
            System.clearProperty("mail.smtp.port")
            SSLContext.setDefault(defaultSsl)
            mail.stop()
        }
    }

    // ---- serie player ----

    @Test
    fun aSyncedChapterWhoseLinkFailsIsReported() {
        // Passes the synced chapter unchanged, so its stored encrypted link is the one looked up.
        val (_, sheet) = openSerie(chapter("2001-s1-e1"))
        assertEquals("https://media.example/v/2001-s1-e1.mp4", sheet.videoUrlKey) // stored encrypted by the sync
        waitFor { errorReport("R2001-s1-e1") != null } // its host can't be reached: no link
        // The chapter is titled as the serie title, " - T", then season.chapter: season 1, chapter
        // 1 gives "Ciudad de ecos - T1.1".
        assertEquals("Ciudad de ecos - T1.1", errorReport("R2001-s1-e1")!!["title"])
    }

    @Test
    fun nextAndPreviousChapterPlayAfterTheAdAndSaveTheChapterProgress() {
        // Both chapters get webKey links, so each source sheet waits for the test's qualities.
        val (activity, first) = openSerie(webChapter("2001-s1-e1"), webChapter("2001-s1-e2"))
        first.resultListener(qualities("2001-s1-e1", "720p"))
        // Moves to 6 s, the progress the next chapter's opening is expected to save for chapter
        // one.
        player(activity).seekTo(6_000L)
        // Lets the failed load settle first, so the player's retries do not overlap the chapter
        // change.
        settled(activity)

        activity.findViewById<View>(R.id.custom_exo_next).performClick()
        // Passing the first sheet excludes it, so this waits for the sheet opened for the next
        // chapter.
        val second = newSheet(activity, first)
        assertEquals(webKey("2001-s1-e2"), second.videoUrlKey)
        // The first chapter's stored timeDisplayed becomes 6000 ms once the next chapter is
        // chosen.
        waitFor { chapter("2001-s1-e1").timeDisplayed == 6_000L }
        second.resultListener(qualities("2001-s1-e2", "720p"))
        assertEquals(link("2001-s1-e2-720p"), playing(activity))
        settled(activity)

        activity.findViewById<View>(R.id.custom_exo_prev).performClick()
        // Both earlier sheets are excluded, so only the one opened by "previous" is returned.
        val third = newSheet(activity, first, second)
        assertEquals(webKey("2001-s1-e1"), third.videoUrlKey)
        third.resultListener(qualities("2001-s1-e1", "720p"))
        assertEquals(link("2001-s1-e1-720p"), playing(activity))
        assertEquals(6_000L, player(activity).currentPosition) // resumes where it was left
    }

    @Test
    fun theChosenQualityIsKeptForTheNextChapter() {
        val (activity, first) = openSerie(webChapter("2001-s1-e1"), webChapter("2001-s1-e2"))
        // The qualities are handed in as 720p then 480p, yet 720p is played, as in the movie test
        // where it came last.
        first.resultListener(qualities("2001-s1-e1", "720p", "480p"))
        assertEquals(link("2001-s1-e1-720p"), playing(activity))
        activity.findViewById<View>(R.id.btnChangeQuality).performClick()
        // Item 1 is 480p here, the second quality handed in.
        pickInList(1)
        assertEquals(link("2001-s1-e1-480p"), playing(activity))
        settled(activity)

        activity.findViewById<View>(R.id.custom_exo_next).performClick()
        // The second chapter gets the same two qualities, and the 480p chosen before is expected
        // to be played.
        newSheet(activity, first).resultListener(qualities("2001-s1-e2", "720p", "480p"))
        assertEquals(link("2001-s1-e2-480p"), playing(activity))
    }

    @Test
    fun theChosenServerIsLookedUpAfterTheAd() {
        // A JSON array of two server keys, stored as the chapter's videoUrl on the next line.
        val servers = "[\"${webKey("2001-s1-e1")}\", \"${webKey("2001-s1-e1-b")}\"]"
        val (activity, first) = openSerie(chapter("2001-s1-e1").copy(videoUrl = servers))
        first.resultListener(qualities("2001-s1-e1", "720p"))
        settled(activity)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnChangeServe).visibility) // a premium user's
        activity.findViewById<View>(R.id.btnChangeServe).performClick()
        // Picks the second server, which opens a new sheet keyed to that server.
        pickInList(1)
        val second = newSheet(activity, first)
        assertEquals(webKey("2001-s1-e1-b"), second.videoUrlKey)
        second.resultListener(qualities("2001-s1-e1-b", "720p"))
        assertEquals(link("2001-s1-e1-b-720p"), playing(activity))
    }

    @Test
    fun aUserWhoIsNotPremiumGetsNeitherServerNorQualityChoice() {
        // Stored before the activity opens, so the player reads a non-premium user from the start.
        app.putObject(UserPreferences(isPremium = false))
        val servers = "[\"${webKey("2001-s1-e1")}\", \"${webKey("2001-s1-e1-b")}\"]"
        val (activity, first) = openSerie(chapter("2001-s1-e1").copy(videoUrl = servers))
        first.resultListener(qualities("2001-s1-e1", "720p", "480p"))
        // All three buttons are expected to be GONE even with two servers and two qualities on
        // offer.
        for (button in listOf(R.id.btnChangeServe, R.id.btnChangeQuality, R.id.btnDownloadVideo)) {
            assertEquals(View.GONE, activity.findViewById<View>(button).visibility)
        }
    }

    // ---- helpers ----

    private fun movie() = runBlocking { RepositoryProvider.getFavoriteRepository().getMovieByIdNow(1001L) }!!

    /**
     * Null when no history row exists for movie 1001.
     */
    private fun history() = runBlocking { RepositoryProvider.getFavoriteRepository().getMovie2ById(1001L) }

    private fun chapter(id: String) = runBlocking { RepositoryProvider.getSubscriptionRepository().getChapterByIdChapter(id) }!!

    /**
     * For example, link("1001-720p") is the server's httpBase followed by "media/1001-720p.mp4".
     */
    private fun link(name: String) = "${server.httpBase}media/$name.mp4"

    // A key that the source sheet reads through its WebView, which loads nothing here: the tests
    // that hand the sheet its links use it, so that no lookup of its own answers first.
    private fun webKey(name: String) = "https://zplayer.example/e/${name}zplayervidurl"

    /**
     * A copy of the synced chapter whose link only the test can answer.
     */
    private fun webChapter(id: String) = chapter(id).copy(videoUrl = webKey(id))

    /**
     * Each quality becomes one VideoQualityModel: qualities("2001-s1-e2", "720p") gives one model
     * whose link is link("2001-s1-e2-720p").
     */
    private fun qualities(name: String, vararg quality: String) =
        Result.Success(quality.map { VideoQualityModel(link("$name-$it"), quality = it) })

    private fun startMovie(movie: Movie): VideoPlayerForMovieActivity {
        // The movie goes in as Gson JSON, with 0 as the selected video position.
        val intent = Intent(app, VideoPlayerForMovieActivity::class.java)
            .putExtra("videoSelectedPosi", 0).putExtra("movie", Gson().toJson(movie))
        // setup() takes the activity through create, start and resume, so its views and player
        // exist on return.
        return Robolectric.buildActivity(VideoPlayerForMovieActivity::class.java, intent).setup().get()
    }

    private fun openMovie(): Pair<VideoPlayerForMovieActivity, VideoSourceSheet> {
        // A freshly read movie whose link is replaced by a webKey, so the test decides what the
        // sheet finds.
        val activity = startMovie(movie().apply { videoUrl = webKey("1001") })
        return activity to newSheet(activity)
    }

    private fun openSerie(vararg chapters: Chapter): Pair<VideoPlayerForSerieActivity, VideoSourceSheet> {
        // Serie 2001 must have come in with the sync; !! throws otherwise.
        val serie = runBlocking { RepositoryProvider.getSubscriptionRepository().getSerieById(2001L) }!!
        // The chapters go in as one Gson JSON array.
        val intent = Intent(app, VideoPlayerForSerieActivity::class.java)
            .putExtra("serie", Gson().toJson(serie)).putExtra("chapters", Gson().toJson(chapters))
        val activity = Robolectric.buildActivity(VideoPlayerForSerieActivity::class.java, intent).setup().get()
        return activity to newSheet(activity)
    }

    private fun newSheet(activity: FragmentActivity, vararg old: VideoSourceSheet): VideoSourceSheet {
        // Fragment equality is identity, so a sheet counts as new only if it is not one of the
        // instances passed in.
        waitFor { activity.supportFragmentManager.fragments.any { it is VideoSourceSheet && it !in old } }
        // Of the sheets that are not excluded, the last one in the fragment list is taken.
        return activity.supportFragmentManager.fragments.filterIsInstance<VideoSourceSheet>().last { it !in old }
    }

    // The stand-in has no media: after its load retries the player reports the error and settles.
    private fun settled(activity: Activity) = waitFor(100) { player(activity).playerError != null }

    /**
     * Throws if the PlayerView has no player attached yet.
     */
    private fun player(activity: Activity) = activity.findViewById<PlayerView>(R.id.exoplayer_view).player!!

    /**
     * The URI of the current media item, compared with link(...) in the assertions.
     */
    private fun playing(activity: Activity) = player(activity).currentMediaItem!!.localConfiguration!!.uri.toString()

    // Taps an item of the list dialog shown last (quality, server).
    private fun pickInList(position: Int) {
        // The list dialogs are AppCompat AlertDialogs, and this takes the one shown last.
        val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        // The row view is built from the adapter, because performItemClick needs a view and the
        // dialog's list may not have laid out its rows.
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    }

    private fun errorReport(id: String = "R1001"): Map<*, *>? {
        val stored = AtomicReference<Any?>()
        // Listens for a single read of the report, with no lasting listener left behind.
        getDatabaseReference().child("video-error-reports").child(id).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = stored.set(snapshot.getValue())
            override fun onCancelled(error: DatabaseError) = Unit
        })
        // Runs the queued callback on the main looper before the value is returned.
        shadowOf(Looper.getMainLooper()).idle()
        // Null when no report is stored or the callback has not run; the cast throws if the stored
        // value is not a map.
        return stored.get() as Map<*, *>?
    }

    /**
     * Depth first: the first EditText met in child order wins, and other leaf views give null.
     */
    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }

    // Idles the main looper until the condition holds; a step lets the clock run (the player's
    // looper keeps time by it: its load retries wait seconds).
    private fun waitFor(stepMs: Long = 0, condition: () -> Boolean) {
        // Up to 200 rounds, each followed by 50 ms of real sleep, which is where the 10 s in the
        // error message comes from.
        repeat(200) {
            // With stepMs 0 this runs only tasks already due; settled passes 100, so 200 rounds
            // can advance the clock by up to 20 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached in 10 s")
    }
}
