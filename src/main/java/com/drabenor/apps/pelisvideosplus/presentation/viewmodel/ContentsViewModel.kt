package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import app.model.Content as NewContent
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.getString2
import app.model.Content

class ContentsViewModel(private val application: Application) : AndroidViewModel(application) {

    private val repairedState = MutableLiveData<Result>()

    /**
     * Exposed as read-only LiveData so only this ViewModel sets the repaired state.
     */
    fun getRepairedState(): LiveData<Result> = repairedState

    val newContents = MutableLiveData<Array<NewContent>>()

    // The stored new contents are parsed as Content and posted through an unchecked cast
    @Suppress("UNCHECKED_CAST")
    fun loadNewContents() {
        (newContents as MutableLiveData<Array<Content>>).value = Gson().fromJson(
            application.getString2("newContents"),
            Array<Content>::class.java
        )
    }

    /**
     * Reads the stored JSON under "repairedContents"; an empty array, or nothing stored yet (a
     * failed repair), yields Idle instead of Success.
     */
    fun loadRepairedContents() {
        val contents = Gson().fromJson(
            application.getString2("repairedContents"),
            Array<Content>::class.java
        )

        repairedState.value = if (!contents.isNullOrEmpty()) Result.Success(contents) else Result.Idle
    }
}
