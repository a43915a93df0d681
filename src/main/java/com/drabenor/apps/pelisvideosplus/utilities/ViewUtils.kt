package com.drabenor.apps.pelisvideosplus.utilities

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drabenor.apps.pelisvideosplus.R
import java.text.Normalizer

fun ContentLoadingProgressBar.showProgressBar() = show()

fun ContentLoadingProgressBar.hideProgressBar() = hide()

/**
 * Shows fragment in the activity's R.id.container_fragment, replacing the one there.
 */
fun FragmentActivity.replaceFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .replace(R.id.container_fragment, fragment)
        .commit()
}

/**
 * Shows fragment in this fragment's R.id.containerChildFragment.
 */
fun Fragment.addChildFragment(fragment: Fragment, tag: String? = null) {
    childFragmentManager.beginTransaction()
        .replace(R.id.containerChildFragment, fragment, tag)
        .commit()
}

/**
 * Padding in dp; the list scrolls under it (clipToPadding off).
 */
fun RecyclerView.setRecyclerPadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    setPadding(dpToPx(left).toInt(), dpToPx(top).toInt(), dpToPx(right).toInt(), dpToPx(bottom).toInt())
    clipToPadding = false
}

fun showKeyboard(activity: Activity, view: View) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun hideKeyboard(context: Context?, view: View) {
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Delivers only the first value, then stops observing.
 */
fun <T> LiveData<T>.observeOnceForever(observer: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer(value)
        }
    })
}

/**
 * Observes forever and keeps the observer's removal in removals, so its owner can stop every such
 * observer at once with removeAllObservers.
 */
fun <T> LiveData<T>.observeForeverIn(removals: MutableList<() -> Unit>, observer: (T) -> Unit) {
    val forever = Observer<T> { observer(it) }
    observeForever(forever)
    removals.add { removeObserver(forever) }
}

fun MutableList<() -> Unit>.removeAllObservers() {
    forEach { it() }
    clear()
}

/**
 * Delivers only the first value while owner is active, then stops observing.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer(value)
        }
    })
}

/**
 * Title in the form kept for search: accents and symbols removed ("Pokémon: ¡Ya!" gives
 * "Pokemon Ya"). Case is left as given.
 */
fun simplifyTitle(title: String): String =
    Normalizer.normalize(title, Normalizer.Form.NFD)
        .replace(Regex("\\p{Mn}+"), "")
        .replace(Regex("[^A-Za-z0-9 ]"), "")

/**
 * A chapter id as a Firebase key: the characters that keys can't hold (. # $ [ ] /) are dropped.
 */
fun String.getNameIndex(): String = replace(Regex("[.#$\\[\\]/]"), "")

/**
 * The chapter id that a backup key written with getNameIndex stands for. Chapter ids hold none of
 * the dropped characters, so the key is the id.
 */
fun chapterIdFromKey(key: String): String = key
