package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PlaybackStateViewModel : ViewModel() {

    /**
     * These plain fields are written only by saveScrollPosition. They are separate from the
     * LiveData fields below and notify no one.
     */
    var moviesScrollY: Int = 0

    var seriesScrollY: Int = 0

    var novelasScrollY: Int = 0

    var doramasScrollY: Int = 0

    var animesScrollY: Int = 0

    val positionLive = MutableLiveData<Int>()

    val bufferLive = MutableLiveData<Int>()

    val qualityLive = MutableLiveData<Int>()

    val volumeLive = MutableLiveData<Int>()

    val speedLive = MutableLiveData<Int>()

    val durationLive = MutableLiveData<Int>()

    val titleLive = MutableLiveData<String>()

    // Content status (32 pending, 31 settled), read by each home tab to load its lists.
    val currentPage: LiveData<Int> get() = positionLive
    val selectedIndex: LiveData<Int> get() = positionLive
    val selection: LiveData<Int> get() = positionLive
    val seriesId: LiveData<Int> get() = positionLive

    // Filters visibility: 10 and 11 from the screen state, 0 and 8 from the home scroll.
    fun getFiltersVisibility(): LiveData<Int> = bufferLive
    val navigationState: LiveData<Int> get() = bufferLive

    // Fab state: 10 and 11 from the tab and from the scroll direction.
    fun getContentUpdateState(): LiveData<Int> = volumeLive

    // Selected content type: 20 movies, 21 series, 23 novelas, 25 doramas, 26 animes.
    fun getSelectedCategory(): LiveData<Int> = speedLive
    val contentType: LiveData<Int> get() = speedLive

    // Category or genre name to show, set by the home tabs and cleared by the activity.
    fun getSearchTag(): MutableLiveData<String> = titleLive
    fun getPlaybackState(): MutableLiveData<String> = titleLive
    val selectionState: MutableLiveData<String> get() = titleLive

    fun getHomeBadgeCount(): LiveData<Int> = durationLive
    fun newContentsCounter(): MutableLiveData<Int> = durationLive

    fun setContentStatus(position: Int) {
        // postValue may be called from any thread. Positions posted before the main thread runs
        // collapse into the last one.
        positionLive.postValue(position)
    }

    fun setScreenState(buffer: Int) {
        bufferLive.postValue(buffer)
    }

    fun setNavigationVisibility(buffer: Int) {
        bufferLive.postValue(buffer)
    }

    // Values of 10 or less are ignored; the key selects the field to update
    fun saveScrollPosition(value: Int, key: Int) {
        // For example, 10 leaves the field unchanged while 11 is stored. Keys 22, 24 and any
        // unlisted key are ignored.
        if (value > 10) {
            when (key) {

                20 -> {
                    moviesScrollY = value
                }

                21 -> {
                    seriesScrollY = value
                }

                23 -> {
                    novelasScrollY = value
                }

                25 -> {
                    doramasScrollY = value
                }

                26 -> {
                    animesScrollY = value
                }
            }
        }
    }

    fun setTabState(volume: Int) {
        // Unlike setContentStatus and setScreenState, this sets value directly, so it must be
        // called on the main thread.
        volumeLive.value = volume
    }

    fun setScrollDirection(volume: Int) {
        volumeLive.value = volume
    }

    fun selectCategory(speed: Int) {
        speedLive.value = speed
    }

    fun selectContentType(speed: Int) {
        speedLive.value = speed
    }

    companion object {

        private var instance: PlaybackStateViewModel? = null

        fun getInstance(): PlaybackStateViewModel {
            if (instance == null) {
                synchronized(PlaybackStateViewModel::class.java) {
                    // The second null check stops two threads that both passed the first check
                    // from creating two instances.
                    if (instance == null) {
                        instance = PlaybackStateViewModel()
                    }
                }
            }
            return instance!!
        }
    }
}
