package com.drabenor.apps.pelisvideosplus.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialogFragment() : DialogFragment() {
    /**
     * Uses the same tag for the lookup and for super, and commits its transaction before super.i3
     * runs.
     */
    override fun i3(manager: FragmentManager, tag: String?) {
       val dialog = manager.q0(tag)
        val ft = manager.r()
        if (dialog != null) ft.B(dialog)
        ft.r()
        super.i3(manager, tag)
    }

    override fun o1() {
        super.o1()
            d3(false)
            // U2() may return null, in which case the window background is left unchanged.
            val dialog = U2()
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
