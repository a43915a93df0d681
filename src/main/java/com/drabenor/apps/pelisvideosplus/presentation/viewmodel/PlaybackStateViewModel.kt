package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PlaybackStateViewModel : ViewModel() {

    /**
     * These plain fields are written only by updateField. They are separate from the LiveData
     * fields below and notify no one.
     */
    var currentTime: Int = 0

    var duration: Int = 0

    var volume: Int = 0

    var quality: Int = 0

    var speed: Int = 0

    val positionLive = MutableLiveData<Int>()

    val bufferLive = MutableLiveData<Int>()

    val qualityLive = MutableLiveData<Int>()

    val volumeLive = MutableLiveData<Int>()

    val speedLive = MutableLiveData<Int>()

    val durationLive = MutableLiveData<Int>()

    val titleLive = MutableLiveData<String>()

    fun setPosition(position: Int) {
        // postValue may be called from any thread. Positions posted before the main thread runs
        // collapse into the last one.
        positionLive.postValue(position)
    }

    fun setBuffer(buffer: Int) {
        bufferLive.postValue(buffer)
    }

    // Values of 10 or less are ignored; the key selects the field to update
    fun updateField(value: Int, key: Int) {
        // For example, 10 leaves the field unchanged while 11 is stored. Keys 22, 24 and any
        // unlisted key are ignored.
        if (value > 10) {
            when (key) {

                20 -> {
                    currentTime = value
                }

                21 -> {
                    duration = value
                }

                23 -> {
                    volume = value
                }

                25 -> {
                    quality = value
                }

                26 -> {
                    speed = value
                }
            }
        }
    }

    fun setVolume(volume: Int) {
        // Unlike setPosition and setBuffer, this sets value directly, so it must be called on the
        // main thread.
        volumeLive.value = volume
    }

    fun setSpeed(speed: Int) {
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
