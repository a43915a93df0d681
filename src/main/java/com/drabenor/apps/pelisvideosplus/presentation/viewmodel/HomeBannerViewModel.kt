package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.internal.common.f_2
import com.google.gson.Gson
import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.data.repository.MovieRepository2
import com.drabenor.apps.pelisvideosplus.utilities.AppUtils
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

/**
 * Picks one banner per content type. It shows the cached copy from preferences first and stores a
 * fresh one from the repository at most once per refresh window.
 */
class HomeBannerViewModel : ViewModel() {

    val repository: MovieRepository2 = RepositoryProvider.favoriteRepository
    /**
     * Typed as Any because it carries either a MoviePresentation or a SeriePresentation, depending
     * on which loader ran.
     */
    private val bannerLiveData = MutableLiveData<Any>()

    val banners: LiveData<Any> get() = bannerLiveData

    fun getTrendingItems(): LiveData<List<SagaEntity>> {
        val settingsRepository = RepositoryProvider.settingsRepository
        val liveData: LiveData<List<SagaEntity>> = settingsRepository.getTrending(10)
        return liveData
    }

    fun saveMovie(movie: Movie2) {
        repository.saveMovie(movie)
    }

    /**
     * Only codes 20, 21, 23, 25 and 26 load a banner, and any other value does nothing. Codes 21
     * and 23 both read the "series" list but keep separate cache keys.
     */
    fun loadBannerForType(type: Int) {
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
        // value against f_2.a().
        val date2: Long = getLong2(
            PelisVideosPlusApp.getInstance(),
            "canGetNewPAnimeBanner",
            date1.time
        )
        canGetNewBanner.element = date2 <= f_2.a()
        val subscriptionRepository = RepositoryProvider.subscriptionRepository
        val liveData = subscriptionRepository.getItemsByType("animes")
        observeOnceForever(liveData) { serie: SeriePresentation -> onAnimeBannerLoaded(canGetNewBanner, serie) }
        val json = getStringOrDefault(
            PelisVideosPlusApp.getInstance(),
            "dataAnimePBanner",
            "{}"
        )
        // The "{}" default parses to an object with no title, which the check below filters out.
        // With nothing cached, nothing is shown until the repository delivers.
        val serie = Gson().fromJson(json, SeriePresentation::class.java)
        if (!serie.title.isNullOrEmpty()) {
            bannerLiveData.value = serie
        }
    }

    /**
     * Writes the next refresh time, the cached JSON and the live value only when the window was
     * open. Otherwise the delivered item is dropped and the cached banner stays.
     */
    private fun onAnimeBannerLoaded(canGetNewBanner: Ref.BooleanRef, serie: SeriePresentation) {
        if (canGetNewBanner.element) {
            // The next refresh is allowed 5 hours after this store.
            putLong(
                PelisVideosPlusApp.getInstance(),
                "canGetNewPAnimeBanner",
                AppUtils.addHours(5).time
            )
            putString(
                PelisVideosPlusApp.getInstance(),
                "dataAnimePBanner",
                Gson().toJson(serie)
            )
            // Setting value directly requires this callback to run on the main thread.
            bannerLiveData.value = serie
            // Cleared so that any further delivery to this callback does not store again.
            canGetNewBanner.element = false
        }
    }

    /**
     * Same flow as the anime loader, keyed on the dorama preference names and the "doramas" list.
     */
    private fun loadDoramaBanner() {
        val canGetNewBanner = Ref.BooleanRef()
        val date1 = Date()
        val date2: Long = getLong2(
            PelisVideosPlusApp.getInstance(),
            "canGetNewPDoramaBanner",
            date1.time
        )
        canGetNewBanner.element = date2 <= f_2.a()
        val subscriptionRepository = RepositoryProvider.subscriptionRepository
        val liveData = subscriptionRepository.getItemsByType("doramas")
        observeOnceForever(liveData) { serie: SeriePresentation -> onDoramaBannerLoaded(canGetNewBanner, serie) }
        val json = getStringOrDefault(
            PelisVideosPlusApp.getInstance(),
            "dataDoramaPBanner",
            "{}"
        )
        val serie = Gson().fromJson(json, SeriePresentation::class.java)
        if (!serie.title.isNullOrEmpty()) {
            bannerLiveData.value = serie
        }
    }

    private fun onDoramaBannerLoaded(canGetNewBanner: Ref.BooleanRef, serie: SeriePresentation) {
        if (canGetNewBanner.element) {
            putLong(
                PelisVideosPlusApp.getInstance(),
                "canGetNewPDoramaBanner",
                AppUtils.addHours(5).time
            )
            putString(
                PelisVideosPlusApp.getInstance(),
                "dataDoramaPBanner",
                Gson().toJson(serie)
            )
            bannerLiveData.value = serie
            canGetNewBanner.element = false
        }
    }

    /**
     * Same flow, but the fresh banner comes from favoriteRepository.movieBanner as a
     * MoviePresentation.
     */
    private fun loadMovieBanner() {
        val canGetNewBanner = Ref.BooleanRef()
        val date1 = Date()
        val date2: Long = getLong2(
            PelisVideosPlusApp.getInstance(),
            "canGetNewMoviePBanner",
            date1.time
        )
        canGetNewBanner.element = date2 <= f_2.a()
        val favoriteRepository = RepositoryProvider.favoriteRepository
        val liveData = favoriteRepository.movieBanner
        observeOnceForever(liveData) { movie: MoviePresentation -> onMovieBannerLoaded(canGetNewBanner, movie) }
        val json = getStringOrDefault(
            PelisVideosPlusApp.getInstance(),
            "dataMoviePBanner",
            "{}"
        )
        val movie = Gson().fromJson(json, MoviePresentation::class.java)
        // Only a cached movie with a non-empty title is shown.
        if (movie.title.length > 0) {
            bannerLiveData.value = movie
        }
    }

    private fun onMovieBannerLoaded(canGetNewBanner: Ref.BooleanRef, movie: MoviePresentation) {
        if (canGetNewBanner.element) {
            putLong(
                PelisVideosPlusApp.getInstance(),
                "canGetNewMoviePBanner",
                AppUtils.addHours(5).time
            )
            putString(
                PelisVideosPlusApp.getInstance(),
                "dataMoviePBanner",
                Gson().toJson(movie)
            )
            bannerLiveData.value = movie
            canGetNewBanner.element = false
        }
    }

    /**
     * Novela and serie banners both observe the "series" list. They differ only in their
     * preference keys, so each refreshes on its own schedule.
     */
    private fun loadNovelaBanner() {
        val canGetNewBanner = Ref.BooleanRef()
        val date1 = Date()
        val date2: Long = getLong2(
            PelisVideosPlusApp.getInstance(),
            "canGetNewNovelaPBanner",
            date1.time
        )
        canGetNewBanner.element = date2 <= f_2.a()
        val subscriptionRepository = RepositoryProvider.subscriptionRepository
        val liveData = subscriptionRepository.getItemsByType("series")
        observeOnceForever(liveData) { serie: SeriePresentation -> onNovelaBannerLoaded(canGetNewBanner, serie) }
        val json = getStringOrDefault(
            PelisVideosPlusApp.getInstance(),
            "dataNovelaPBanner",
            "{}"
        )
        val serie = Gson().fromJson(json, SeriePresentation::class.java)
        if (!serie.title.isNullOrEmpty()) {
            bannerLiveData.value = serie
        }
    }

    private fun onNovelaBannerLoaded(canGetNewBanner: Ref.BooleanRef, serie: SeriePresentation) {
        if (canGetNewBanner.element) {
            putLong(
                PelisVideosPlusApp.getInstance(),
                "canGetNewNovelaPBanner",
                AppUtils.addHours(5).time
            )
            putString(
                PelisVideosPlusApp.getInstance(),
                "dataNovelaPBanner",
                Gson().toJson(serie)
            )
            bannerLiveData.value = serie
            canGetNewBanner.element = false
        }
    }

    /**
     * Serie banner; it shares the "series" source with the novela banner but uses its own keys and
     * refresh time.
     */
    private fun loadSerieBanner() {
        val canGetNewBanner = Ref.BooleanRef()
        val date1 = Date()
        val date2: Long = getLong2(
            PelisVideosPlusApp.getInstance(),
            "canGetNewPSerieBanner",
            date1.time
        )
        canGetNewBanner.element = date2 <= f_2.a()
        val subscriptionRepository = RepositoryProvider.subscriptionRepository
        val liveData = subscriptionRepository.getItemsByType("series")
        observeOnceForever(liveData) { serie: SeriePresentation -> onSerieBannerLoaded(canGetNewBanner, serie) }
        val json = getStringOrDefault(
            PelisVideosPlusApp.getInstance(),
            "dataSeriePBanner",
            "{}"
        )
        val serie = Gson().fromJson(json, SeriePresentation::class.java)
        if (!serie.title.isNullOrEmpty()) {
            bannerLiveData.value = serie
        }
    }

    private fun onSerieBannerLoaded(canGetNewBanner: Ref.BooleanRef, serie: SeriePresentation) {
        if (canGetNewBanner.element) {
            putLong(
                PelisVideosPlusApp.getInstance(),
                "canGetNewPSerieBanner",
                AppUtils.addHours(5).time
            )
            putString(
                PelisVideosPlusApp.getInstance(),
                "dataSeriePBanner",
                Gson().toJson(serie)
            )
            bannerLiveData.value = serie
            canGetNewBanner.element = false
        }
    }
}
