/*
 * Robolectric tests of app start-up and MainActivity's tab bar. The first test checks that the
 * database file is copied on first launch and that running MyApplication.onCreate again keeps the
 * rows written since then. The second test checks that tab taps and LiveDataBus events move the
 * ViewPager2 and repaint every tab's icon and text color to match.
 */
package com.ixvovex.best

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.ixvovex.best.TestSupport.app
import com.ixvovex.best.TestSupport.idle
import com.ixvovex.best.TestSupport.launch
import com.ixvovex.best.TestSupport.views
import com.ixvovex.best.activity.MainActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.util.LiveDataBus
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstLaunchCopiesTheDatabaseAndASecondKeepsIt() {
        launch(MainActivity::class.java)
        // After the first launch, xh.db exists in the app's database folder.
        assertTrue(app.getDatabasePath("xh.db").exists())
        ThirdLibManager.getGreenDaoSession().userDataDao.insert(UserData(1L, "p", "kept", "", 0, ""))
        (app as MyApplication).onCreate()
        assertNotNull(ThirdLibManager.getGreenDaoSession().userDataDao.load(1L))
    }

    @Test
    fun tabsAndBusEventsSelectTheirPage() {
        val main = launch(MainActivity::class.java)
        val pager = main.findViewById<ViewPager2>(R.id.mViewPager2)
        val tabs = views(main.window.decorView, CommonPagerTitleView::class.java)
        assertEquals(listOf("首页", "格斗", "拳击资讯", "我的"), tabs.map { it.findViewById<TextView>(R.id.title_text).text })
        // The selected tab must show its mTabSelect icon and base_color text, and every other tab
        // its mTabNormal icon and text_color_3.
        fun assertSelected(index: Int) {
            assertEquals(index, pager.currentItem)
            tabs.forEachIndexed { i, tab ->
                val icon = shadowOf(tab.findViewById<ImageView>(R.id.title_img).drawable).createdFromResId
                assertEquals((if (i == index) main.mTabSelect else main.mTabNormal)[i], icon)
                val color = if (i == index) R.color.base_color else R.color.text_color_3
                assertEquals(ContextCompat.getColor(main, color), tab.findViewById<TextView>(R.id.title_text).currentTextColor)
            }
        }
        assertSelected(0)
        tabs[2].performClick()
        idle()
        assertSelected(2)
        // Each event selects a fixed page: more_success selects 1, more_project selects 3 and
        // more_knowledge selects 2.
        for ((event, page) in listOf("more_success" to 1, "more_project" to 3, "more_knowledge" to 2)) {
            LiveDataBus.get().with(event, Boolean::class.java).postValue(true)
            idle()
            assertSelected(page)
        }
    }
}
