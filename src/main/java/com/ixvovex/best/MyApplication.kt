/*
 * Stores itself in a companion field, initialises ARouter, and copies the bundled database asset
 * into the app's database directory if no copy exists yet, all before ThirdLibManager.init runs.
 * Because of this order, the file is already on disk when that init runs.
 */
package com.ixvovex.best

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.ixvovex.model.manager.ThirdLibManager
import androidx.multidex.MultiDexApplication
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class MyApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        mApplication = this
        ARouter.init(this);
        // 将assets中的db拷贝到data/data中
        copyDataBase("xh.db")
        ThirdLibManager.init(this)
    }

    @SuppressLint("SdCardPath")
    private fun copyDataBase(dbname: String) {
        val dbPath: String = getDatabasePath(dbname).path
        val file = File(dbPath)
        // The copy happens only when no file exists, so a database already on disk is never
        // overwritten, and a newer asset will not replace it.
        if (!file.exists()) {
            if (!file.parentFile.exists()) file.parentFile.mkdirs()
            assets.open(dbname).use { mInput ->
                FileOutputStream(dbPath).use { mOutput: OutputStream ->
                    val buffer = ByteArray(1024)
                    var length: Int = mInput.read(buffer)
                    // read returns -1 at end of stream, which ends the loop. Each chunk is written
                    // with its actual length, so a final read of 300 bytes writes only those 300.
                    while (length > 0) {
                        mOutput.write(buffer, 0, length)
                        length = mInput.read(buffer)
                    }
                    mOutput.flush()
                }
            }
        }
    }

    companion object {
        private var mApplication: MyApplication? = null
        private const val TAG = "MyApplication"
    }
}
