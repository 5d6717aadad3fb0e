package com.ixvovex.best

import android.app.Activity
import com.ixvovex.best.TestSupport.app
import com.ixvovex.best.TestSupport.idle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start on its host here, Robolectric (not a test: run it with
 * `mvn -q test -Dtest=AppLauncher`): the host creates MyApplication from the manifest, starts the
 * manifest's launcher activity by its launcher intent, runs the main looper and prints what the first
 * screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        // Null when the manifest has no launcher activity, and !! then fails the run.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // does.
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        idle(2000)
        println("${launcher.simpleName} shows:")
        // Blank texts are left out of the printout.
        TestSupport.texts(activity).filter { it.isNotBlank() }.forEach { println("  $it") }
    }
}
