package com.ixvovex.model.util

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File

object FileUtil {

    fun getCacheSize(context: Context): String {
        val size = folderSize(context.cacheDir)
        // Sizes below 1 MiB show in KB, others in MB: 524288 bytes gives "512.00KB", 3145728 gives
        // "3.00MB".
        return if (size < 1024 * 1024) {
            String.format("%.2fKB", size / 1024.0)
        } else {
            String.format("%.2fMB", size / 1024.0 / 1024.0)
        }
    }

    /**
     * Clears Glide's memory cache, then on a worker thread its disk cache and the cache folder, and
     * posts "key_clear_cache_success" when done.
     */
    fun clearImageAllCache(context: Context) {
        val appContext = context.applicationContext
        Glide.get(appContext).clearMemory()
        // Glide clears its disk cache only off the main thread, and its memory cache only on it.
        Thread {
            Glide.get(appContext).clearDiskCache()
            appContext.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            // postValue rather than setValue, because this runs on the worker thread.
            LiveDataBus.get().with("key_clear_cache_success", Boolean::class.java).postValue(true)
        }.start()
    }

    private fun folderSize(file: File): Long {
        // A folder whose listFiles returns null counts as 0 bytes.
        return if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0L else file.length()
    }
}
