package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CounterViewModel : ViewModel() {

    /**
     * Starts without a value, so count stays null until update is first called.
     */
    private val counter: MutableLiveData<Int> = MutableLiveData()

    val count: LiveData<Int>
        get() {
            return counter
        }

    fun update(count: Int) {
        // Sets the value directly, so this must be called on the main thread.
        counter.value = count
    }

}
