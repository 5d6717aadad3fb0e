package com.ixvovex.best

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixvovex.best.activity.MainActivity
import com.ixvovex.model.util.DoubleUtils
import com.ixvovex.model.util.LiveDataBus
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Starting screens as the app does, waiting for them, and reading what they show. */
object TestSupport {

    /** Starts stubs/server once for the whole test run, before any screen calls a service. */
    fun startStub() {
        // The property marks the server as started across all test classes in the same JVM, so it
        // is started only once.
        if (System.getProperty("stub.started") != null) return
        val java = File(System.getProperty("java.home"), "bin/java").path
        // The server is a single Java source file run by the same JVM; redirectErrorStream lets
        // its errors reach the readLine below.
        val process = ProcessBuilder(java, "stubs/server/GoodsServer.java", "target/stub").redirectErrorStream(true).start()
        // The server process is ended when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // Blocks until the server's first line; any other text, or null on exit, fails the check.
        val ready = process.inputStream.bufferedReader().readLine()
        check(ready == "stub ready") { "stub did not start: $ready" }
        System.setProperty("stub.started", "true")
    }

    /**
     * Robolectric gives each test a new Application, so a different app means the first launch of
     * a new test.
     */
    private var cleanFor: Any? = null

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        startStub()
        if (cleanFor !== app) {
            // Events, the double-click clock and Glide are static and outlive a test: each test starts clean.
            Glide.tearDown()
            (LiveDataBus::class.java.getDeclaredField("bus").apply { isAccessible = true }.get(LiveDataBus.get()) as MutableMap<*, *>).clear()
            // Zeroing lastClickTime keeps the first click of a test from counting as a double
            // click on the last test's click.
            DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(DoubleUtils, 0L)
            cleanFor = app
        }
        // setup() takes the activity through create, start and resume; idle then runs what those
        // steps posted.
        return Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get().also { idle() }
    }

    /** Taps MainActivity's tab and returns the fragment of its page. */
    fun <T : Fragment> MainActivity.page(tab: Int, cls: Class<T>): T {
        views(window.decorView, CommonPagerTitleView::class.java)[tab].performClick()
        idle()
        return cls.cast(supportFragmentManager.fragments.first { cls.isInstance(it) })
    }

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    fun Fragment.text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    /**
     * Only the paused main looper's clock moves: tasks due within millis run, and no real time
     * passes.
     */
    fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until the app's worker threads have answered and cond holds. */
    fun waitUntil(what: String, cond: () -> Boolean) {
        // 15 s of real time; reaching it fails the test with what was awaited.
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Real sleep gives worker threads time, which idle alone does not.
            Thread.sleep(20)
            idle(50)
        }
    }

    /** The texts on screen: shown, and inside the window. */
    fun texts(view: View): List<String> = when {
        // Views off screen or outside the window are left out together with their children, so
        // pages not shown don't count.
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    fun <T : View> views(root: View, cls: Class<T>): List<T> = when {
        // A match is returned without searching inside it.
        cls.isInstance(root) -> listOf(cls.cast(root))
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), cls) }
        else -> emptyList()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun dialogTexts(): List<String> = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    fun startedScreen(): String? = started()?.component?.className

    /** The next screen that the app started, from an activity or from the application context. */
    fun started(): Intent? = shadowOf(app).nextStartedActivity
}
