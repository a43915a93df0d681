package com.drabenor.apps.pelisvideosplus.utilities

import app.model.FailModel

/**
 * State that the repositories and view models post for a request: Loading while it runs, Success
 * with its data, Failed with the FailModel, Idle when there is nothing to show.
 */
sealed class Result {
    data class Success(var data: Any) : Result()
    data class Failed(val failure: FailModel) : Result()
    object Loading : Result()
    object Idle : Result()
}
