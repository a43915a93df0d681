/*
 * Models the state of a loading operation. The state can be idle, loading, success with any
 * payload, or error with a FailModel.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import app.model.FailModel

sealed class Resource {
    data class ResourceSuccess(var data: Any): Resource() {
        /**
         * The cast checks the reified type and throws ClassCastException if the payload is a
         * different type.
         */
        inline fun <reified T> getDataAs(): T = data as T

        override fun toString(): String = "Success(data=$data)"
    }
    object Idle : Resource()
    object ResourceLoading : Resource()
    data class ResourceError(val failure: FailModel): Resource() {
        override fun toString(): String = "Failed(failure=$failure)"
    }
}
