/*
 * Reads and writes Long values in the private "share_data" preferences; a missing key reads as 0,
 * which ARouterUtil takes as logged out.
 */
package com.ixvovex.model.util

import android.content.Context

object SPUtils {
    private const val FILE_NAME = "share_data"

    private fun sp(context: Context) = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getLong(context: Context, key: String): Long = sp(context).getLong(key, 0L)

    fun put(context: Context, key: String, value: Long) {
        sp(context).edit().putLong(key, value).apply()
    }
}
