package com.ixvovex.model.param

import android.content.Context

/**
 * The user-id key is the package name plus a suffix: package "a.b" gives "a.b_user_id". It is
 * stored as a Long, with 0 meaning no user.
 */
object SPKeys {
    /** The key of the logged-in user's id (the phone number). */
    fun getUserInfoKey(context: Context): String = context.packageName + "_user_id"
}
