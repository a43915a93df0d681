package com.drabenor.apps.pelisvideosplus.data.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.drabenor.apps.pelisvideosplus.utilities.AppUtils

suspend fun MoviesRepository.loadContentFile(
    context: Context,
    loaded: MutableLiveData<Boolean>
) {
    // Contents come from the bundled asset; loaded carries whatever loadContentsJson returns.
    val contentsJSON = AppUtils.readAssetFile(context, "contents.json")

    val saved = loadContentsJson(contentsJSON)
    loaded.value = saved
}
