package com.drabenor.apps.pelisvideosplus.data.repository

import androidx.lifecycle.MutableLiveData
import mapper.CastMapper

object ListResultHelper {

    fun <TEntity : Any, TModel> publish(
        current: List<TEntity>?,
        currentTraceId: String,
        cast: CastMapper<TEntity, TModel>,
        earliest: List<TEntity>,
        result: MutableLiveData<TModel>
    ) {
        // current is only null-checked; earliest is what gets mapped, and value must be set on the
        // main thread.
        if (current == null) throw NullPointerException("$currentTraceId must not be null")
        result.value = cast.Map(earliest)
    }
}
