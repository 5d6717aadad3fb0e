package com.ixvovex.model.util

import android.os.SystemClock

object DoubleUtils {
    private const val INTERVAL = 800L
    private var lastClickTime = 0L

    /** True for a click that comes within INTERVAL ms of the one before. */
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // One clock is shared by every caller. Clicks at 1000 and 1500 ms give true (500 < 800);
        // the very first click is never fast.
        val fast = lastClickTime != 0L && now - lastClickTime < INTERVAL
        lastClickTime = now
        return fast
    }
}
