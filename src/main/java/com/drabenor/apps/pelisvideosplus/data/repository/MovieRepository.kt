/*
 * Fetches cast lists, a details object and movie lists as CachedBloggerClient observables and
 * turns each JSON reply into a Result posted to LiveData. Every fetch method goes through
 * subscribeUntilDone, whose callback hands the reply to a companion parse function. Each parse
 * function reads toSuccessFlag, maps flag 1 with Gson and posts failures for flags 2 and 3.
 * getInstance returns one shared repository.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

import androidx.lifecycle.MutableLiveData
import app.model.CastDetails
import app.model.CastMember
import app.model.CreditsResponse
import app.model.FailModel
import app.model.SimilarMovieResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.drabenor.apps.pelisvideosplus.base.CachedBloggerClient
import com.drabenor.apps.pelisvideosplus.utilities.Result
import com.drabenor.apps.pelisvideosplus.utilities.toSuccessFlag
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class MovieRepository {

    /**
     * Holds one inner composite per running request; a finished request's composite is deleted
     * from here, not disposed.
     */
    private val disposables = CompositeDisposable()

    /** Kept in disposables only until it ends, so finished calls don't pile up there. */
    private fun subscribeUntilDone(call: Observable<JsonObject>, onResponse: (JsonObject) -> Unit) {
        // The holder is created first so the doFinally callback can refer to it before subscribe
        // has returned the real disposable.
        val subscription = CompositeDisposable()
        disposables.add(subscription)
        // If the observable finishes synchronously, doFinally deletes the holder before this add
        // runs, so disposables still ends up without it.
        subscription.add(call.doFinally { disposables.delete(subscription) }.subscribe { onResponse(it) })
    }

    /**
     * Posts into the caller's LiveData, and each request builds a new client.
     */
    fun fetchCast(id: Int, success: MutableLiveData<Result>){

        subscribeUntilDone(CachedBloggerClient().getCast(id)) { response -> parseActingCast(success, response) }
    }

    fun fetchCastAlt(id: Int, success: MutableLiveData<Result>){

        subscribeUntilDone(CachedBloggerClient().getCastAlt(id)) { response -> parseActingCastAlt(success, response) }
    }

    fun fetchMovieDetails(id: Int, success: MutableLiveData<Result>){

        subscribeUntilDone(CachedBloggerClient().getMovieDetails(id)) { response -> parseMovieDetails(success, response) }
    }

    /**
     * Unlike the other fetches, this one creates and returns a fresh LiveData on each call.
     */
    fun fetchMovies(id: Int): MutableLiveData<Result> {

        val result = MutableLiveData<Result>()

        subscribeUntilDone(CachedBloggerClient().getMovies(id)) { response -> parseMovieList(result, response) }

        return result
    }


    companion object {

        /**
         * The second null check inside synchronized stops two threads that both saw null from
         * creating two repositories.
         */
        fun getInstance(): MovieRepository { return MovieRepository.instance ?: synchronized(this) {
                MovieRepository.instance ?: MovieRepository().also { MovieRepository.instance = it }
            }
        }

        /**
         * Volatile so a thread reading outside the lock sees the fully built instance.
         */
        @Volatile private var instance: MovieRepository? = null

        private fun parseActingCast(success: MutableLiveData<Result>, response: JsonObject) {
            if(toSuccessFlag(response) == 1) {
                val creditsResponse = Gson().fromJson(response, CreditsResponse::class.java)
                val castList = creditsResponse.cast
                val actingCastList = mutableListOf<CastMember>()

                for (element in castList) {
                    // Keeps only members whose department text contains Acting and whose profile
                    // path is neither null nor empty.
                    if (element.knownForDepartment.contains("Acting") && !element.profilePath.isNullOrEmpty()) {
                        actingCastList.add(element)
                    }
                }

                // Sorts ascending, so the least popular actor comes first: popularity 5.0, 1.2,
                // 3.4 becomes 1.2, 3.4, 5.0.
                actingCastList.sortBy { it.popularity }


                // An empty filtered list is posted as Idle rather than as an empty Success.
                if(actingCastList.isEmpty()){
                     success.postValue(Result.Idle)
                }else{
                     success.postValue(Result.Success(actingCastList))
                }
            }else if(toSuccessFlag(response) == 2){
                // For any flag other than 1, 2 or 3, this function posts nothing.
                return success.postValue(Result.Failed(FailModel(40)))
            } else if(toSuccessFlag(response) == 3){
                return success.postValue(Result.Failed(FailModel(41)))
            }
        }

        private fun parseActingCastAlt(success: MutableLiveData<Result>, response: JsonObject) {
            if(toSuccessFlag(response) == 1) {
                val creditsResponse = Gson().fromJson(response, CreditsResponse::class.java)
                val castList = creditsResponse.cast
                val actingCastList = mutableListOf<CastMember>()

                for (element in castList) {
                    if (element.knownForDepartment.contains("Acting") && !element.profilePath.isNullOrEmpty()) {
                        actingCastList.add(element)
                    }
                }

                actingCastList.sortBy { it.popularity }

                if(actingCastList.isEmpty()){
                    success.postValue(Result.Idle)
                }else{
                    success.postValue(Result.Success(actingCastList))
                }

            }else if(toSuccessFlag(response) == 2){
                return success.postValue(Result.Failed(FailModel(40)))
            } else if(toSuccessFlag(response) == 3){
                return success.postValue(Result.Failed(FailModel(41)))
            }
        }

        private fun parseMovieDetails(success: MutableLiveData<Result>, response: JsonObject) {
            if(toSuccessFlag(response) == 1) {
                val movieDetails = Gson().fromJson(response, CastDetails::class.java)
                return success.postValue(Result.Success(movieDetails))
            }else if(toSuccessFlag(response) == 2){
                return success.postValue(Result.Failed(FailModel(40)))
            } else if(toSuccessFlag(response) == 3){
                return success.postValue(Result.Failed(FailModel(41)))
            }else{
                // Any other flag is posted as Idle, unlike the cast parsers.
                return success.postValue(Result.Idle)
            }
        }

        private fun parseMovieList(success: MutableLiveData<Result>, response: JsonObject) {
            if(toSuccessFlag(response) == 1) {
                val moviesCastResponse = Gson().fromJson(response, SimilarMovieResponse::class.java)
                // Only the movies field is posted; the rest of the reply is dropped.
                val moviesList = moviesCastResponse.movies
                return success.postValue(Result.Success(moviesList))
            }else if(toSuccessFlag(response) == 2){
                return success.postValue(Result.Failed(FailModel(40)))
            } else if(toSuccessFlag(response) == 3){
                return success.postValue(Result.Failed(FailModel(41)))
            }else{
                return success.postValue(Result.Idle)
            }
        }
    }
}
