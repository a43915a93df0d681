/*
 * Keeps a clock that can be set to a given date and then moves forward with
 * SystemClock.elapsedRealtime(). It is shared through a single companion instance.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import android.os.SystemClock
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SyncedClock {
    private var date: Date? = null
    private var baseElapsed: Long = 0

    fun getDate(): Date? {
        val current = if (date != null) {
            val longDate = date!!.time
            val now = SystemClock.elapsedRealtime()
            // This adds the time elapsed since the last set or read to the stored Date, changing
            // it in place. For example, setting it at elapsed time 1000 and reading it at 6000
            // moves it forward 5000 ms.
            date!!.time = now - baseElapsed + longDate
            baseElapsed = now
            date
        } else {
            // When no date is set, this returns the device's current time.
            Calendar.getInstance(Locale.getDefault()).time
        }
        return current
    }

    fun setDate(date: Date?) {
        baseElapsed = SystemClock.elapsedRealtime()
        this.date = date
    }

    fun hasDate(): Boolean {
        return date != null
    }

    companion object {
        private val mClock = SyncedClock()
        fun getInstance(): SyncedClock {
            return mClock
        }
    }
}
