/*
 * Unity Ads show callbacks that act only when a show fails: the failure message is wrapped in an
 * Exception and recorded in Crashlytics, while start, click and completion events are ignored.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class AdShowListener : IUnityAdsShowListener {

  override fun onUnityAdsShowFailure(
    placementId: String?,
    error: UnityAds.UnityAdsShowError?,
    message: String?
  ) {
    FirebaseCrashlytics.getInstance().recordException(Exception(message))
  }

  override fun onUnityAdsShowStart(placementId: String?) {

  }

  override fun onUnityAdsShowClick(placementId: String?) {

  }

  override fun onUnityAdsShowComplete(
    placementId: String?,
    state: UnityAds.UnityAdsShowCompletionState?
  ) {

  }
}
