/*
 * Adjusts the activity window's screen brightness in 31 steps (levels 0 to 30). It keeps the
 * current level in brightnessLevel, maps it to a brightness value with a quadratic curve, and
 * writes that value into the window attributes.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import android.app.Activity

class BrightnessController(private val activity: Activity) {

    /**
     * A value of -1 means no level has been chosen yet.
     */
    var brightnessLevel: Int = -1

    fun adjustBrightness(increase: Boolean) {
        // An unset level starts at 20, so the first call moves it to 21 or 19.
        brightnessLevel = if (brightnessLevel < 0) 20 else brightnessLevel
        val newLevel = if (increase) brightnessLevel + 1 else brightnessLevel - 1
        // A step that would leave 0..30 is ignored, so the level stays at 0 or 30.
        if (newLevel in 0..30) {
            brightnessLevel = newLevel
            val newBrightness = levelToBrightness(brightnessLevel)
            applyScreenBrightness(newBrightness)
        }
    }

    /**
     * Level 0 gives 0.064² ≈ 0.0041, level 20 gives 0.688² ≈ 0.473, and level 30 gives exactly
     * 1.0.
     */
    fun levelToBrightness(level: Int): Float {
        val p: Double = (0.064 + 0.031200000000000002 * level)
        return (p * p).toFloat()
    }

    fun applyScreenBrightness(brightness: Float) {
        val lp = activity.window.attributes
        lp.screenBrightness = brightness
        // The attributes are assigned back to the window so the changed brightness takes effect.
        activity.window.attributes = lp
    }
}
