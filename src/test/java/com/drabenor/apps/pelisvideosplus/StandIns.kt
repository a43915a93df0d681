package com.drabenor.apps.pelisvideosplus

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.drabenor.apps.pelisvideosplus.data.local.MoviesDatabase
import com.drabenor.apps.pelisvideosplus.presentation.view.home.HomeActivity
import com.drabenor.apps.pelisvideosplus.presentation.view.ui.SplashScreenActivity
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.getDatabaseReference
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import localserver.LocalContentServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

// What the Robolectric tests share: the stand-ins' set-up and tear-down, the polls and the view look-ups.

/**
 * Starts the local content server and points the app's clients at it (so call it before they are created, e.g. in
 * @Before), resets the Firebase stand-in and, unless told not to, empties the Room tables.
 */
fun startStandIns(emptyTables: Boolean = true): LocalContentServer {
    val server = LocalContentServer.start()
    server.pointAppHere()
    FirebaseDatabase.resetForTests()
    if (emptyTables) clearDatabaseTables()
    return server
}

/** Stops the server; the next test's application initializes its FirebaseApp again. */
fun stopStandIns(server: LocalContentServer) {
    server.stop()
    FirebaseApp.clearInstancesForTest()
}

/** The database outlives a test (a static instance): each test starts from empty tables. */
fun clearDatabaseTables() {
    Thread { MoviesDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }.apply { start(); join() }
}

/** The home screen's content sync: preferences-server from Firebase, then the blog's posts into Room; its answer. */
fun syncContentFromTheServer(): Boolean = firstOf(RepositoryProvider.getFavoriteRepository().getContent())

/** The flow's first value, collected on Dispatchers.IO as the app collects it. */
fun <T> firstOf(flow: Flow<T>): T {
    val got = AtomicReference<List<T>>() // the value in a list, as it may be null
    CoroutineScope(Dispatchers.IO).launch { got.set(listOf(flow.first())) }
    return waitFor { got.get() }[0]
}

/** Room computes a LiveData only while it is observed. */
fun <T> valueOf(data: LiveData<T>): T {
    data.observeForever { }
    return waitFor { data.value }
}

fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until find() gives a value (the app's Rx, Room and coroutine work runs off it). */
fun <T> waitFor(seconds: Int = 10, find: () -> T?): T {
    repeat(seconds * 20) {
        idleMainLooper()
        find()?.let { return it }
        Thread.sleep(50)
    }
    return find() ?: throw AssertionError("not reached within $seconds s")
}

fun waitUntil(condition: () -> Boolean) {
    waitFor { true.takeIf { condition() } }
}

/** The texts a view shows. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

/** The splash with showHome set opens HomeActivity. */
fun openHomeFromSplash(): HomeActivity {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
    val next = shadowOf(splash).nextStartedActivity
    assertEquals(HomeActivity::class.java.name, next.component?.className)
    return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
}

/** Opens the activity the intent starts, which must be the expected one. */
fun <T : Activity> openStartedActivity(intent: Intent, expected: Class<T>): T {
    assertEquals(expected.name, intent.component?.className)
    return Robolectric.buildActivity(expected, intent).setup().get()
}

fun Activity.recycler(id: Int): RecyclerView? = findViewById(id)

/** A laid-out row of the list that shows the title. */
fun shownRowWith(list: RecyclerView, title: String): View =
    (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }

/** A row of a list that may show one item a screen: scrolled into view first. */
fun rowWith(list: RecyclerView, title: String): View = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
    list.scrollToPosition(position)
    idleMainLooper()
    list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { title in texts(it) }
}

/** The item at the position, scrolled to and laid out (a list has no size of its own here). */
fun itemAt(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    list.measure(0, 0); list.layout(0, 0, 1000, 2000)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

fun itemTextAt(list: RecyclerView, position: Int, id: Int): String = itemAt(list, position).findViewById<TextView>(id).text.toString()

fun storedFavorite(id: Long) = runBlocking { RepositoryProvider.getUserRepository().getFavoriteById(id) }

/** The value under the path in the Firebase stand-in. */
fun readFromFirebase(path: String): Any? {
    var value: Any? = null
    var read = false
    getDatabaseReference().child(path).addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value; read = true }
        override fun onCancelled(error: DatabaseError) = throw error.toException()
    })
    waitUntil { read }
    return value
}
