/*
 * Declares an 18000 ms default timeout, visible only inside this file.
 */
package com.drabenor.apps.pelisvideosplus.presentation.view.ui

private const val DEFAULT_TIMEOUT_MS = 18000L
