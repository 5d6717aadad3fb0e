package com.ixvovex.best.util

import com.google.gson.Gson

object GsonUtil {
    /**
     * A single Gson is shared; Gson instances can be used from several threads.
     */
    private val gson = Gson()

    /** null for a null answer; a malformed one throws JsonSyntaxException. */
    fun <T> GsonToBean(json: String?, cls: Class<T>): T? = gson.fromJson(json, cls)
}
