/*
 * Declares Placeholder, an empty class with no members or behavior.
 */
package com.drabenor.apps.pelisvideosplus.utilities

class Placeholder
