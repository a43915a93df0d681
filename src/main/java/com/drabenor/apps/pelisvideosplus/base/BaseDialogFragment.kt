package com.drabenor.apps.pelisvideosplus.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialogFragment() : DialogFragment() {
    /**
     * Uses the same tag for the lookup and for super, and commits its transaction before super.show
     * runs.
     */
    override fun show(manager: FragmentManager, tag: String?) {
       val dialog = manager.findFragmentByTag(tag)
        val ft = manager.beginTransaction()
        if (dialog != null) ft.remove(dialog)
        ft.commit()
        super.show(manager, tag)
    }

    override fun onStart() {
        super.onStart()
            isCancelable = false
            // dialog may return null, in which case the window background is left unchanged.
            val dialog = this.dialog
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
