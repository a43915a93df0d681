package com.drabenor.apps.pelisvideosplus.data.api

import com.drabenor.apps.pelisvideosplus.PelisVideosPlusApp
import com.drabenor.apps.pelisvideosplus.utilities.getBoolean2

import okhttp3.Interceptor
import okhttp3.Response

/**
 * @param maxStale is in seconds
 * */
class CacheControlInterceptor(
    private val maxStale: Int,
    private val maxAge: Int
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // When the flag was never stored, the false default selects the offline header.
        val isConnected = PelisVideosPlusApp.app.getBoolean2("isNetworkConnected", false)

        // The offline header is set on the request, so it is answered from the cache. The header
        // set on the response decides how long the cache keeps it. For
        // example, maxAge 60 yields "public, max-age=60".
        val request = if (isConnected) {
            chain.request()
        } else {
            chain.request().newBuilder()
                .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                .build()
        }

        val originalRequest = chain.proceed(request)

        return originalRequest.newBuilder()
            .header("Cache-Control", "public, max-age=$maxAge")
            .build()
    }
}
