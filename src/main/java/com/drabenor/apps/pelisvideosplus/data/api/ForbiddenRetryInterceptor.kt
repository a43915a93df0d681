/*
 * Resends a request up to four more times when the server answers 403 and the final URL differs
 * from the requested one, as after a redirect. Each resend keeps the original headers. Otherwise
 * it reads the whole body into memory and returns a copy of the response that carries that
 * buffered body.
 */
package com.drabenor.apps.pelisvideosplus.data.api

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ForbiddenRetryInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(
            chain.request().newBuilder().headers(chain.request().headers).build()
        )

        // Reading the body consumes it. The non-403 path therefore rebuilds the response from this
        // string, and the 403 path discards it.
        val responseBody = response.body?.string() ?: ""

        if (response.code == 403 && response.request.url != chain.request().url) {

            response = chain.proceed(
                chain.request().newBuilder()
                    .url(response.request.url)
                    .headers(chain.request().headers).build()
            )

            if (response.code == 403) {

                response.close()
                // The URL is read from the response that was just closed, so each retry targets
                // the URL that the previous attempt ended on.
                response = chain.proceed(
                    chain.request().newBuilder()
                        .url(response.request.url)
                        .headers(chain.request().headers).build()
                )
            }

            if (response.code == 403) {

                response.close()
                response = chain.proceed(
                    chain.request().newBuilder()
                        .url(response.request.url)
                        .headers(chain.request().headers).build()
                )
            }

            if (response.code == 403) {

                response.close()
                response = chain.proceed(
                    chain.request().newBuilder()
                        .url(response.request.url)
                        .headers(chain.request().headers).build()
                )
            }

            return response
        }

        return response.newBuilder()
            .body(responseBody.toResponseBody(response.body?.contentType())).build()
    }
}
