/*
 * Shows one home banner per content type, cached in app preferences and replaced at most once per
 * refresh window. Each loader reads a saved next-refresh time (defaulting to now), sets a shared
 * flag when that time has passed, registers an observeOnceForever observer on the repository
 * source, and then publishes the cached JSON banner if it has a title. When the repository
 * delivers, the matching callback acts only if the flag is set: it saves a new refresh time from
 * addHours(5), saves the banner as JSON and publishes it. All types write the same bannerLiveData,
 * so the last publish wins.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.data.repository.MovieRepository2
import com.drabenor.apps.pelisvideosplus.utilities.addHours
import com.drabenor.apps.pelisvideosplus.utilities.RepositoryProvider
import com.drabenor.apps.pelisvideosplus.utilities.getLong2
import com.drabenor.apps.pelisvideosplus.utilities.getStringOrDefault
import com.drabenor.apps.pelisvideosplus.utilities.observeOnceForever
import com.drabenor.apps.pelisvideosplus.utilities.putLong
import com.drabenor.apps.pelisvideosplus.utilities.putString
import kotlin.jvm.internal.Ref
import app.model.Movie2
import app.model.SagaEntity
import app.model2.MoviePresentation
import app.model2.SeriePresentation
import java.util.Date

class HomeBannerViewModel : ViewModel() {

    val repository: MovieRepository2 = RepositoryProvider.favoriteRepository
    private val bannerLiveData = MutableLiveData<Any>()

    /**
     * Typed Any because it carries either a MoviePresentation or a SeriePresentation depending on
     * the loaded type; observers need a type check before using a value.
     */
    val banners: LiveData<Any> get() = bannerLiveData

    /**
     * Returns the settings repository's LiveData directly, called with 10; nothing is cached or
     * transformed here.
     */
    fun getTrendingItems(): LiveData<List<SagaEntity>> {
        val settingsRepository = RepositoryProvider.settingsRepository
        val liveData: LiveData<List<SagaEntity>> = settingsRepository.getFeatured(10)
        return liveData
    }

    fun saveMovie(movie: Movie2) {
        repository.saveMovie(movie)
    }

    /**
     * Only codes 20, 21, 23, 25 and 26 load a banner, and any other value does nothing. Codes 21
     * and 23 read the "series" and "novelas" lists and keep separate cache keys.
     */
    fun loadBannerForType(type: Int) {
        // Each branch can publish twice: once from the cache right away, and again when the
        // repository delivers while the refresh window is open.
        when (type) {
            20 -> loadMovieBanner()
            21 -> loadSerieBanner()
            23 -> loadNovelaBanner()
            25 -> loadDoramaBanner()
            26 -> loadAnimeBanner()
        }
    }

    private fun loadAnimeBanner() {
        // A new banner is only stored once the saved refresh time has passed
        val canGetNewBanner = Ref.BooleanRef()
        val date1 = Date()
        // With no saved time, the default is the time read here, so a first run compares that
        // value against System.currentTimeMillis().
        val date2: Long = PelisVideosPlusApp.app.getLong2(
            "canGetNewPAnimeBanner",
            date1.time
        )
        // Example: a saved time of 14:00 with the clock at 12:00 gives false, so a repository
        // delivery is ignored and only the cached banner shows until a load after 14:00. With no
        // saved time, the default was read just above, so it is not later than the current time
        // and the flag is true.
        canGetNewBanner.element = date2 <= System.currentTimeMillis()
        val subscriptionRepository = RepositoryProvider.subscriptionRepository
        val liveData = subscriptionRepository.getSerieByCaratula("animes")
        // The callback receives this same BooleanRef, so the decision made now applies to a
        // delivery that arrives later, and clearing it there stops a second store through this
        // ref.
        liveData.observeOnceForever { serie: SeriePresentation -> onAnimeBannerLoaded(canGetNewBanner, serie) }
        val json = PelisVideosPlusApp.app.getStringOrDefault(
            "dataAnimePBanner",
            "{}"
        )
        // The "{}" default parses to an object with no title, and a stored "null" (no serie of this
        // type) to null; the check below filters both out. With nothing cached, nothing is shown
        // until the repository delivers.
        val serie = Gson().fromJson(json, SeriePresentation::class.java)
        if (!serie?.title.isNullOrEmpty()) {
            bannerLiveData.value = serie
        }
    }

    /**
     * If the window is still closed this does nothing, leaving the cached banner from
     * loadAnimeBanner in place. Otherwise it writes the next refresh time, caches the serie as
     * JSON so the next load shows it before the repository answers, and publishes it.
     */
    private fun onAnimeBannerLoaded(canGetNewBanner: Ref.BooleanRef, serie: SeriePresentation) {
        if (canGetNewBanner.element) {
            PelisVideosPlusApp.app.putLong(
                "canGetNewPAnimeBanner",
                addHours(5).time
            )
            PelisVideosPlusApp.app.putString(
                "dataAnimePBanner",
                Gson().toJson(serie)
            )
            bannerLiveData.value = serie
            // Cleared so a later delivery through the same ref does not push the refresh time
            // forward again.
            canGetNewBanner.element = false
        }
    }

    /**
     * Same steps as loadAnimeBanner with the dorama keys and the "doramas" source, so its window
     * is tracked apart from the anime banner.
     */
    private fun loadDoramaBanner() {
        val canGetNewBanner = Ref.BooleanRef()
        val date1 = Date()
        val date2: Long = PelisVideosPlusApp.app.getLong2(
            "canGetNewPDoramaBanner",
            date1.time
        )
        canGetNewBanner.element = date2 <= System.currentTimeMillis()
        val subscriptionRepository = RepositoryProvider.subscriptionRepository
        val liveData = subscriptionRepository.getSerieByCaratula("doramas")
        liveData.observeOnceForever { serie: SeriePresentation -> onDoramaBannerLoaded(canGetNewBanner, serie) }
        val json = PelisVideosPlusApp.app.getStringOrDefault(
            "dataDoramaPBanner",
            "{}"
        )
        val serie = Gson().fromJson(json, SeriePresentation::class.java)
        if (!serie?.title.isNullOrEmpty()) {
            bannerLiveData.value = serie
        }
    }

    /**
     * Mirrors onAnimeBannerLoaded with the dorama preference keys.
     */
    private fun onDoramaBannerLoaded(canGetNewBanner: Ref.BooleanRef, serie: SeriePresentation) {
        if (canGetNewBanner.element) {
            PelisVideosPlusApp.app.putLong(
                "canGetNewPDoramaBanner",
                addHours(5).time
            )
            PelisVideosPlusApp.app.putString(
                "dataDoramaPBanner",
                Gson().toJson(serie)
            )
            bannerLiveData.value = serie
            canGetNewBanner.element = false
        }
    }

    /**
     * Same flow, but the source is the favorite repository's movieBanner, and the cached JSON is
     * parsed as MoviePresentation under the movie keys.
     */
    private fun loadMovieBanner() {
        val canGetNewBanner = Ref.BooleanRef()
        val date1 = Date()
        val date2: Long = PelisVideosPlusApp.app.getLong2(
            "canGetNewMoviePBanner",
            date1.time
        )
        canGetNewBanner.element = date2 <= System.currentTimeMillis()
        val favoriteRepository = RepositoryProvider.favoriteRepository
        val liveData = favoriteRepository.movieBanner
        liveData.observeOnceForever { movie: MoviePresentation -> onMovieBannerLoaded(canGetNewBanner, movie) }
        val json = PelisVideosPlusApp.app.getStringOrDefault(
            "dataMoviePBanner",
            "{}"
        )
        val movie = Gson().fromJson(json, MoviePresentation::class.java)
        if (!movie?.title.isNullOrEmpty()) {
            bannerLiveData.value = movie
        }
    }

    /**
     * Mirrors onAnimeBannerLoaded for movies, writing the movie keys and publishing a
     * MoviePresentation.
     */
    private fun onMovieBannerLoaded(canGetNewBanner: Ref.BooleanRef, movie: MoviePresentation) {
        if (canGetNewBanner.element) {
            PelisVideosPlusApp.app.putLong(
                "canGetNewMoviePBanner",
                addHours(5).time
            )
            PelisVideosPlusApp.app.putString(
                "dataMoviePBanner",
                Gson().toJson(movie)
            )
            bannerLiveData.value = movie
            canGetNewBanner.element = false
        }
    }

    /**
     * Same flow, keyed on the novela preference names and the "novelas" list, so it refreshes on
     * its own schedule.
     */
    private fun loadNovelaBanner() {
        val canGetNewBanner = Ref.BooleanRef()
        val date1 = Date()
        val date2: Long = PelisVideosPlusApp.app.getLong2(
            "canGetNewNovelaPBanner",
            date1.time
        )
        canGetNewBanner.element = date2 <= System.currentTimeMillis()
        val subscriptionRepository = RepositoryProvider.subscriptionRepository
        val liveData = subscriptionRepository.getSerieByCaratula("novelas")
        liveData.observeOnceForever { serie: SeriePresentation -> onNovelaBannerLoaded(canGetNewBanner, serie) }
        val json = PelisVideosPlusApp.app.getStringOrDefault(
            "dataNovelaPBanner",
            "{}"
        )
        val serie = Gson().fromJson(json, SeriePresentation::class.java)
        if (!serie?.title.isNullOrEmpty()) {
            bannerLiveData.value = serie
        }
    }

    /**
     * Mirrors onAnimeBannerLoaded with the novela preference keys.
     */
    private fun onNovelaBannerLoaded(canGetNewBanner: Ref.BooleanRef, serie: SeriePresentation) {
        if (canGetNewBanner.element) {
            PelisVideosPlusApp.app.putLong(
                "canGetNewNovelaPBanner",
                addHours(5).time
            )
            PelisVideosPlusApp.app.putString(
                "dataNovelaPBanner",
                Gson().toJson(serie)
            )
            bannerLiveData.value = serie
            canGetNewBanner.element = false
        }
    }

    /**
     * Serie banner; it reads the "series" source with its own keys and refresh time.
     */
    private fun loadSerieBanner() {
        val canGetNewBanner = Ref.BooleanRef()
        val date1 = Date()
        val date2: Long = PelisVideosPlusApp.app.getLong2(
            "canGetNewPSerieBanner",
            date1.time
        )
        canGetNewBanner.element = date2 <= System.currentTimeMillis()
        val subscriptionRepository = RepositoryProvider.subscriptionRepository
        val liveData = subscriptionRepository.getSerieByCaratula("series")
        liveData.observeOnceForever { serie: SeriePresentation -> onSerieBannerLoaded(canGetNewBanner, serie) }
        val json = PelisVideosPlusApp.app.getStringOrDefault(
            "dataSeriePBanner",
            "{}"
        )
        val serie = Gson().fromJson(json, SeriePresentation::class.java)
        if (!serie?.title.isNullOrEmpty()) {
            bannerLiveData.value = serie
        }
    }

    /**
     * Mirrors onAnimeBannerLoaded with the serie preference keys.
     */
    private fun onSerieBannerLoaded(canGetNewBanner: Ref.BooleanRef, serie: SeriePresentation) {
        if (canGetNewBanner.element) {
            PelisVideosPlusApp.app.putLong(
                "canGetNewPSerieBanner",
                addHours(5).time
            )
            PelisVideosPlusApp.app.putString(
                "dataSeriePBanner",
                Gson().toJson(serie)
            )
            bannerLiveData.value = serie
            canGetNewBanner.element = false
        }
    }
}
