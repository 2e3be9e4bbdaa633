package com.sysalin.android.keyboard

import android.view.View

/**
 * Representation of a keyboard panel.
 */
interface KeyboardPanel {
    fun getView(): View

    /**
     * The interface fixes no call order between getView and dismiss.
     */
    fun dismiss()
}
