package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CounterViewModel : ViewModel() {

    /**
     * Starts without a value, so getAppState() stays null until setAppState is first called.
     */
    private val counter: MutableLiveData<Int> = MutableLiveData()

    fun getAppState(): LiveData<Int> {
        return counter
    }

    fun setAppState(count: Int) {
        // Sets the value directly, so this must be called on the main thread.
        counter.value = count
    }

}
