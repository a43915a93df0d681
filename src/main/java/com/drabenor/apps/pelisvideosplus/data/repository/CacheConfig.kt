/*
 * Defines a private cache size limit of 20 MB, in bytes.
 */
package com.drabenor.apps.pelisvideosplus.data.repository

object CacheConfig {

    // 20 MB
    private const val MAX_CACHE_SIZE = 20L * 1024 * 1024
}
