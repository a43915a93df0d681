/*
 * Runs the content request screen and the voting screen under Robolectric against Firebase, with a
 * sign-in done before each test. The request tests fill the spinner and the two text fields
 * through fill, press the request button, then read the resulting dialog, toast, Firebase data and
 * the preference that holds back the next request. The voting tests seed the user's advertising
 * id, wait for the rows to be laid out, like one, and check the score and the vote record in
 * Firebase. The helpers only read views: dialogText gathers the text of the info dialog, and
 * rowWith finds a laid-out row by its title.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.UserPreferences
import com.drabenor.apps.pelisvideosplus.R
import com.drabenor.apps.pelisvideosplus.readFromFirebase
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.drabenor.apps.pelisvideosplus.utilities.getLong2
import com.drabenor.apps.pelisvideosplus.utilities.putObject
import com.drabenor.apps.pelisvideosplus.waitFor
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Asking for new content (requests-<type> in Firebase) and liking content to vote (ranking-content-to-vote, votaciones). */
@RunWith(RobolectricTestRunner::class)
class RequestAndVoteTest {
    /**
     * A getter, so each access returns the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInAsTheSplashLeavesIt() {
        FirebaseDatabase.resetForTests()
        // Signs in before any screen is built, since each test starts from this state.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("user@example.com", "secret")
    }

    /**
     * Clears the Firebase app instances after each test, so the next test's application
     * initializes its own.
     */
    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    @Test
    fun aRequestIsStoredUnderItsTypeAndThankedThenRefusedForThreeHours() {
        val screen = Robolectric.buildActivity(RequestContentActivity::class.java).setup().get()
        // Spinner position 2 decides the node, so the request is stored under "requests-2".
        fill(screen, 2, "La serie pedida", "https://youtu.be/abc123")
        screen.findViewById<View>(R.id.btnRequest).performClick()
        // The thank-you dialog names the requested title inside "Tu solicitud(-...)".
        waitFor { dialogText(screen)?.takeIf { "Tu solicitud(-La serie pedida) se ha enviado exitosamente" in it } }
        @Suppress("UNCHECKED_CAST")
        val request = (readFromFirebase("requests-2") as Map<String, Map<String, Any>>).values.single()
        // The single entry under requests-2 is the one request just sent.
        assertEquals("La serie pedida", request["title"])
        assertEquals("https://youtu.be/abc123", request["trailer"])
        // The stored token is expected to be the literal "none".
        assertEquals("none", request["token"])
        assertTrue(request["date"] is Long)
        // The next request of type 2 is blocked for three hours; 179 minutes rather than 180
        // leaves a margin for the time the test itself takes.
        assertTrue(app.getLong2("canRequest2", 0) > System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(179))

        (screen.supportFragmentManager.findFragmentByTag("ShowGenericInfoFragment") as InfoDialogFragment).dismiss()
        // Same type 2 within the three hours, so it must be refused.
        fill(screen, 2, "Otra serie", "https://youtu.be/def456")
        screen.findViewById<View>(R.id.btnRequest).performClick()
        waitFor { dialogText(screen)?.takeIf { "solo puedes solicitar Serie cada 3 horas" in it } }
        // Still one entry: the refused request wrote nothing.
        assertEquals(1, (readFromFirebase("requests-2") as Map<*, *>).size)
    }

    @Test
    fun aRequestNeedsATypeAndAYoutubeTrailer() {
        val screen = Robolectric.buildActivity(RequestContentActivity::class.java).setup().get()
        // Position 0 is not a content type, so the request is refused with a toast.
        fill(screen, 0, "Una peli", "https://youtu.be/abc123")
        screen.findViewById<View>(R.id.btnRequest).performClick()
        assertEquals("Debes seleccionar el tipo de contenido", ShadowToast.getTextOfLatestToast())
        // A trailer that is not a YouTube link is refused.
        fill(screen, 1, "Una peli", "https://vimeo.com/123")
        screen.findViewById<View>(R.id.btnRequest).performClick()
        assertEquals("Url del Trailer incorrecto", ShadowToast.getTextOfLatestToast())
        // Neither refused request reached Firebase.
        assertNull(readFromFirebase("requests-1"))
    }

    @Test
    fun aLikeCountsForTheContentAndIsRecordedAsTheUsersVote() {
        // The vote record's key is "USER" plus this id, so "ad-1" is recorded at
        // votaciones/USERad-1.
        app.putObject(UserPreferences(userAdversingID = "ad-1"))
        val votar = Robolectric.buildActivity(VotarActivity::class.java).setup().get()
        val list = votar.findViewById<RecyclerView>(R.id.rvDatas)
        // Highest score first: 41, 26, then Hermanas de sal with 17.
        val row = waitFor { rowWith(list, "Hermanas de sal")?.takeIf { rowWith(list, "Los guardianes del río") != null } }
        // Third by score, after 41 and 26.
        assertEquals("3", row.findViewById<TextView>(R.id.tvPosi).text.toString())
        assertEquals("1", rowWith(list, "Los guardianes del río")!!.findViewById<TextView>(R.id.tvPosi).text.toString())
        assertTrue(row.findViewById<CheckBox>(R.id.btnLike).isEnabled)

        row.findViewById<CheckBox>(R.id.btnLike).performClick()
        // 17 likes plus this one gives 18 at ranking-content-to-vote/3102/s.
        assertEquals(18L, (readFromFirebase("ranking-content-to-vote/3102/s") as Number).toLong())
        // Content 3102 is recorded as this user's vote.
        assertEquals(listOf("3102"), readFromFirebase("votaciones/USERad-1"))
        // The list is read again: the user can't like it twice.
        val voted = waitFor { rowWith(list, "Hermanas de sal")?.takeIf { "18" in it.findViewById<TextView>(R.id.tvTotalLikes).text } }
        // Once voted, the box stays checked and can't be clicked again.
        assertFalse(voted.findViewById<CheckBox>(R.id.btnLike).isEnabled)
        assertTrue(voted.findViewById<CheckBox>(R.id.btnLike).isChecked)
    }

    @Test
    fun aLikeAddsToTheVotesOthersCastAfterTheListWasRead() {
        app.putObject(UserPreferences(userAdversingID = "ad-2"))
        val votar = Robolectric.buildActivity(VotarActivity::class.java).setup().get()
        // The row is found while the score is still 17.
        val row = waitFor { rowWith(votar.findViewById(R.id.rvDatas), "Hermanas de sal") }
        // The list shows 17; three more people like it before this user does.
        getDatabaseReference().child("ranking-content-to-vote/3102/s").setValue(20)
        row.findViewById<CheckBox>(R.id.btnLike).performClick()
        // 21 is the score written in between (20) plus one, not 17 + 1 = 18, so the like adds to
        // the current stored count rather than to the number the list showed.
        assertEquals(21L, (readFromFirebase("ranking-content-to-vote/3102/s") as Number).toLong())
    }

    private fun fill(screen: RequestContentActivity, type: Int, title: String, trailer: String) {
        screen.findViewById<Spinner>(R.id.spTypeContent).setSelection(type)
        // Spinner selection reaches its listener through the message queue, so the looper is idled
        // before the fields are set.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        screen.findViewById<EditText>(R.id.inputContentTitle).setText(title)
        screen.findViewById<EditText>(R.id.inputContentTrailer).setText(trailer)
    }

    /**
     * Null until the info dialog fragment exists and has a view; otherwise all its non-blank texts
     * joined by spaces.
     */
    private fun dialogText(screen: RequestContentActivity): String? =
        (screen.supportFragmentManager.findFragmentByTag("ShowGenericInfoFragment") as InfoDialogFragment?)
            ?.view?.let { texts(it).joinToString(" ") }

    /**
     * Checks only the RecyclerView's attached children, so rows that are not laid out are not
     * found.
     */
    private fun rowWith(list: RecyclerView, title: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvTitle).text.toString() == title }

    /**
     * Depth first, so texts come back in view order, EditText content included.
     */
    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
