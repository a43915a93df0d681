/*
 * Reads the contents.json asset, passes its text to loadContentsJson and sets loaded to the
 * Boolean result. Because loaded.value is assigned directly, this must run on the main thread.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.drabenor.apps.pelisvideosplus.utilities.readAssetFile

suspend fun MovieRepository2.loadContentFile(
    context: Context,
    loaded: MutableLiveData<Boolean>
) {
    val contentsJSON = context.readAssetFile("contents.json")

    val saved = loadContentsJson(contentsJSON)
    loaded.value = saved
}
