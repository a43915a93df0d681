package com.drabenor.apps.pelisvideosplus.data.repository

import androidx.lifecycle.MutableLiveData
import mapper.CastMapper

object ListResultHelper {

    fun <TEntity : Any, TModel> publish(
        sourceList: List<TEntity>?,
        logTag: String,
        observerMapper: CastMapper<TEntity, TModel>,
        observerMergeInstance: List<TEntity>,
        observerLiveData: MutableLiveData<TModel>
    ) {
        // sourceList is only null-checked; observerMergeInstance is what gets mapped, and value
        // must be set on the main thread.
        if (sourceList == null) throw NullPointerException("$logTag must not be null")
        observerLiveData.value = observerMapper.Map(observerMergeInstance)
    }
}
