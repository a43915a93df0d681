/*
 * Supplies ViewModels to a ViewModelProvider through one lazily created, process-wide factory.
 * Requests for PlaybackStateViewModel, or for any supertype of it, return
 * PlaybackStateViewModel.getInstance(); any other class throws IllegalArgumentException.
 */
package com.drabenor.apps.pelisvideosplus.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AppViewModelFactory private constructor(): ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PlaybackStateViewModel::class.java)) {
            return PlaybackStateViewModel.getInstance() as T
        }
        throw IllegalArgumentException("Unknown viewModel class $modelClass")

    }


    companion object {
        private var instance: AppViewModelFactory? = null

        fun getInstance(): AppViewModelFactory {
            // The unlocked read skips locking once the factory exists, and the second check inside
            // the lock stops two threads from each creating one.
            return instance ?: synchronized(AppViewModelFactory::class.java) {
                instance ?: AppViewModelFactory().also { instance = it }
            }
        }
    }
}
