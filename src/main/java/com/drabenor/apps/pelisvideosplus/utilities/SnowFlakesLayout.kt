/*
 * Runs the falling-flake effect inside a FrameLayout. startSnowing creates a CountDownTimer, and
 * each tick adds one ImageView child and starts its animation. Each flake removes itself when its
 * animation ends. The timing setters take effect at the next startSnowing, and the look setters at
 * the next flake.
 */
package com.drabenor.apps.pelisvideosplus.utilities

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.drabenor.apps.pelisvideosplus.R
import java.util.Random

/**
 * Lets flakes (snow_flakes_pic unless another drawable is set) fall from the top of the layout to
 * the bottom. After startSnowing a new flake starts every generateSnowTiming ms until
 * wholeAnimateTiming ms have passed or stopSnowing is called; each takes animateDuration ms to fall.
 */
class SnowFlakesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Total length of the run in ms; 300000 is five minutes.
     */
    private var wholeAnimateTiming = 300000
    private var animateDuration = 10000
    /**
     * Interval between ticks in ms. With the defaults, that is about 300 flakes over one run.
     */
    private var generateSnowTiming = 1000
    private var snowMaxSize = 40
    private var snowMinSize = 1
    private var randomSnowSize = false
    private var imageResourceID = R.drawable.snow_flakes_pic
    private var enableRandomCurving = false
    private var enableAlphaFade = false
    /**
     * Zero until init runs; until then, showSnowFlake reads the display size on every flake.
     */
    private var fallHeight = 0f
    private var fallWidth = 0
    private var snowTimer: CountDownTimer? = null
    private val generator = Random()

    /** Reads the screen size the flakes fall across and resets the flake to snow_flakes_pic. */
    fun init() {
        val metrics = resources.displayMetrics
        fallHeight = metrics.heightPixels.toFloat()
        fallWidth = metrics.widthPixels
        // init also resets the image, so a drawable set with setImageResourceID before init is
        // replaced.
        imageResourceID = R.drawable.snow_flakes_pic
    }

    fun setWholeAnimateTiming(wholeAnimateTiming: Int) {
        this.wholeAnimateTiming = wholeAnimateTiming
    }

    fun setAnimateDuration(animateDuration: Int) {
        this.animateDuration = animateDuration
    }

    fun setGenerateSnowTiming(generateSnowTiming: Int) {
        this.generateSnowTiming = generateSnowTiming
    }

    /** Each flake gets a random size from min to max pixels. */
    fun setRandomSnowSizeRange(max: Int, min: Int) {
        // Turns random sizing on. The argument order is max first, then min.
        randomSnowSize = true
        snowMaxSize = max
        snowMinSize = min
    }

    fun setImageResourceID(imageResourceID: Int) {
        this.imageResourceID = imageResourceID
    }

    fun setEnableRandomCurving(enableRandomCurving: Boolean) {
        this.enableRandomCurving = enableRandomCurving
    }

    fun setEnableAlphaFade(enableAlphaFade: Boolean) {
        this.enableAlphaFade = enableAlphaFade
    }

    /**
     * True from startSnowing until stopSnowing runs, either called directly or when the timer
     * finishes.
     */
    fun isSnowing(): Boolean = snowTimer != null

    fun startSnowing() {
        // Any running timer is cancelled first, so calling startSnowing twice restarts the run
        // instead of doubling the flake rate.
        snowTimer?.cancel()
        snowTimer = object : CountDownTimer(wholeAnimateTiming.toLong(), generateSnowTiming.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                showSnowFlake()
            }

            override fun onFinish() {
                // When time runs out, this also removes the flakes still falling, so they vanish
                // mid-fall.
                stopSnowing()
            }
        }.start()
    }

    fun stopSnowing() {
        snowTimer?.cancel()
        snowTimer = null
        for (i in 0 until childCount) getChildAt(i).clearAnimation()
        removeAllViews()
    }

    private fun showSnowFlake() {
        // Size in px. With a random range, it is min plus 0 to max−min, so min 10 and max 40 give
        // 10 to 40. maxOf keeps the bound at least 1 when max is below min, which gives exactly
        // min.
        val size = if (randomSnowSize) snowMinSize + generator.nextInt(maxOf(1, snowMaxSize - snowMinSize + 1)) else snowMaxSize
        val width = if (fallWidth > 0) fallWidth else resources.displayMetrics.widthPixels
        val height = if (fallHeight > 0f) fallHeight else resources.displayMetrics.heightPixels.toFloat()
        val flake = ImageView(context)
        flake.isClickable = false
        flake.setImageResource(imageResourceID)
        val params = LayoutParams(size, size)
        // A random left margin from 0 to width−size−1 keeps the flake inside the layout; a 40 px
        // flake on a 1080 px screen gets 0 to 1039. maxOf keeps the bound positive when the flake
        // is at least as wide as the screen.
        params.leftMargin = generator.nextInt(maxOf(1, width - size))
        addView(flake, params)

        val animation = AnimationSet(false)
        // Moves the flake in px from 30 above its top-edge position down by the full fall height.
        val fall = TranslateAnimation(0f, 0f, -30f, height)
        fall.duration = animateDuration.toLong()
        animation.addAnimation(fall)
        if (enableRandomCurving) {
            // Turns the flake by a random angle from −90 to 89 degrees about its top-left corner.
            // The turn starts a tenth of the way into the fall; 10000 ms gives a 1000 ms delay.
            val curve = RotateAnimation(0f, (generator.nextInt(180) - 90).toFloat())
            curve.startOffset = animateDuration / 10L
            curve.duration = animateDuration.toLong()
            animation.addAnimation(curve)
        }
        if (enableAlphaFade) {
            val fade = AlphaAnimation(1.0f, 0.3f)
            fade.duration = animateDuration.toLong()
            animation.addAnimation(fade)
        }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                flake.visibility = GONE
                // The flake is hidden at once, but its removal is posted to run after the current
                // drawing pass, which is still going on when the end callback fires.
                post { removeView(flake) }
            }
        })
        flake.startAnimation(animation)
    }
}
