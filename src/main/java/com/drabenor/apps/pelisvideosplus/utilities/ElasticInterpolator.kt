/*
 * Produces a damped oscillation for animations: the value starts at 0 and swings around 1 before
 * settling there.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import android.view.animation.Interpolator
import kotlin.math.E
import kotlin.math.cos
import kotlin.math.pow

/**
 * Oscilación amortiguada:
 * -1*e^(-x/decay)*cos(frequency*x)+1
 */
class ElasticInterpolator(var decay: Double = 1.0, var frequency: Double = 10.0): Interpolator {
    /**
     * With the defaults, input 1 gives 1 − e⁻¹·cos(10) ≈ 1.309, which overshoots 1.
     */
    override fun getInterpolation(input: Float): Float = (-1 * E.pow(-input / decay) * cos(frequency * input) + 1).toFloat()
}
