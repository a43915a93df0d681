/*
 * Gives one place to get the app's repository singletons. Each getter returns the getInstance()
 * result of one repository class. Each property calls the matching getter, so both forms hand back
 * whatever that getInstance() returns on every read. Nothing is cached in this object.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import com.drabenor.apps.pelisvideosplus.data.repository.CategoryRepository
import com.drabenor.apps.pelisvideosplus.data.repository.ComingSoonRepository
import com.drabenor.apps.pelisvideosplus.data.repository.FavoritesRepository
import com.drabenor.apps.pelisvideosplus.data.repository.HistoryRepository
import com.drabenor.apps.pelisvideosplus.data.repository.MovieRepository
import com.drabenor.apps.pelisvideosplus.data.repository.MovieRepository2
import com.drabenor.apps.pelisvideosplus.data.repository.SeriesRepository
import com.drabenor.apps.pelisvideosplus.data.repository.VideoSourceRepository

object RepositoryProvider {

    /**
     * Each getter is bound to the class on its own line; for example, getVideoRepository yields
     * ComingSoonRepository and getFavoriteRepository yields MovieRepository2.
     */
    fun getVideoRepository() = ComingSoonRepository.getInstance()
    fun getUserRepository() = FavoritesRepository.getInstance()
    fun getFavoriteRepository() = MovieRepository2.getInstance()
    fun getHistoryRepository() = HistoryRepository.getInstance()
    fun getSettingsRepository() = CategoryRepository.getInstance()
    fun getSubscriptionRepository() = SeriesRepository.getInstance()
    fun getCommentRepository() = MovieRepository.getInstance()
    fun getReportRepository() = VideoSourceRepository.getInstance()

    // The same instances read as properties (RepositoryProvider.favoriteRepository).
    @get:JvmName("videoRepository") val videoRepository get() = getVideoRepository()
    @get:JvmName("userRepository") val userRepository get() = getUserRepository()
    @get:JvmName("favoriteRepository") val favoriteRepository get() = getFavoriteRepository()
    @get:JvmName("historyRepository") val historyRepository get() = getHistoryRepository()
    @get:JvmName("settingsRepository") val settingsRepository get() = getSettingsRepository()
    @get:JvmName("subscriptionRepository") val subscriptionRepository get() = getSubscriptionRepository()
    @get:JvmName("commentRepository") val commentRepository get() = getCommentRepository()
    @get:JvmName("reportRepository") val reportRepository get() = getReportRepository()

}
