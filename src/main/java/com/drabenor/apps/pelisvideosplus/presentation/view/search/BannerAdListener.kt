/*
 * Listens to banner ad events; its only override, for a failed load, defers to the base
 * AdListener.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.search

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdListener : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
    }
}
