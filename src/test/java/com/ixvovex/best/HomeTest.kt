/*
 * Robolectric tests of MainActivity's home, technique and news tabs and of the boxer and detail
 * screens, all of which read rows from the app's database. Tests reach a tab's fragment with
 * TestSupport.page, compare the texts of visible rows, and check that tapping a row starts the
 * matching detail screen with the row's id as a Long extra. Rows inserted through
 * ThirdLibManager's DAO session show up only after a pull-to-refresh, which pullToRefresh triggers
 * once the screen's first refresh is over.
 */
package com.ixvovex.best

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixvovex.best.TestSupport.idle
import com.ixvovex.best.TestSupport.launch
import com.ixvovex.best.TestSupport.page
import com.ixvovex.best.TestSupport.rows
import com.ixvovex.best.TestSupport.started
import com.ixvovex.best.TestSupport.texts
import com.ixvovex.best.TestSupport.waitUntil
import com.ixvovex.best.activity.JiQiaoDetailActivity
import com.ixvovex.best.activity.MainActivity
import com.ixvovex.best.activity.QuanWangActivity
import com.ixvovex.best.activity.QuanWangDetailActivity
import com.ixvovex.best.activity.SkillDetailActivity
import com.ixvovex.best.fragment.FirstFragment
import com.ixvovex.best.fragment.FourFragment
import com.ixvovex.best.fragment.FourFragment2
import com.ixvovex.best.fragment.FourFragment3
import com.ixvovex.model.data.NewData
import com.ixvovex.model.data.QuanWangData
import com.ixvovex.model.manager.ThirdLibManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Every screen here names its list mRecyclerView; requireView throws if the fragment has no
     * view yet.
     */
    private fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.mRecyclerView)

    /** As a user would, a while after the screen has loaded (its first finishRefresh(500) has passed). */
    private fun pullToRefresh(layout: SmartRefreshLayout) {
        // Advances looper time past the 500 ms of the first finishRefresh, so the layout is at
        // rest again when autoRefresh is called.
        idle(600)
        layout.autoRefresh()
    }

    /**
     * The id extra defaults to -1 here, so a missing extra fails the comparison instead of passing
     * by chance.
     */
    private fun assertOpens(row: View, screen: Class<*>, id: Long) {
        row.performClick()
        val intent = started()!!
        assertEquals(screen.name, intent.component!!.className)
        assertEquals(id, intent.getLongExtra("id", -1))
    }

    @Test
    fun homeShowsTheTopItemAndItsEntries() {
        val home = launch(MainActivity::class.java).page(0, FirstFragment::class.java)
        // The home list has a single row, which holds the banner, the center entry and a nested
        // list.
        waitUntil("the top item") { home.list().childCount == 1 }
        val top = home.list().getChildAt(0)
        assertTrue(texts(top).containsAll(listOf("拳王风采", "城市业余拳击联赛开赛", "2026-03-02")))
        // The banner opens technique detail 6.
        assertOpens(top.findViewById(R.id.ivBanner), JiQiaoDetailActivity::class.java, 6)
        top.findViewById<View>(R.id.clCenter).performClick()
        assertEquals(QuanWangActivity::class.java.name, started()!!.component!!.className)
        // The nested list's second row opens news detail 2.
        assertOpens(rows(top.findViewById(R.id.mRecyclerView))[1], SkillDetailActivity::class.java, 2)
    }

    @Test
    fun techniqueTabsListOnlyTheirSubtitle() {
        val main = launch(MainActivity::class.java)
        // Only the tab switch matters here; Fragment matches whichever page fragment comes first,
        // and the technique tabs live one level below it.
        main.page(1, Fragment::class.java)
        val tabs = TestSupport.views(main.window.decorView, SimplePagerTitleView::class.java)
        assertEquals(listOf("综合格斗", "站立格斗"), tabs.map { it.text.toString() })
        // The tab pages are child fragments of MainActivity's fragments, so the search goes one
        // level down.
        val mixed = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is FourFragment3 }
        // Each row shows its title and then its subtitle, and only rows with this tab's subtitle
        // are listed.
        assertEquals(listOf("裸绞的基本要领", "综合格斗", "抱摔入门", "综合格斗", "地面防守姿势", "综合格斗"), texts(mixed.list()))
        tabs[1].performClick()
        // Idle lets the pager create the second tab's fragment before the search for it.
        idle()
        val standing = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is FourFragment2 }
        assertEquals(listOf("刺拳的发力", "站立格斗", "低扫腿", "站立格斗", "格斗步法训练", "站立格斗"), texts(standing.list()))
        assertOpens(rows(standing.list())[0], JiQiaoDetailActivity::class.java, 4)
    }

    @Test
    fun newsTabListsRefreshesAndOpensNews() {
        val news = launch(MainActivity::class.java).page(2, FourFragment::class.java)
        // Three news rows are there at start; the refresh must pick up the fourth, inserted below.
        assertEquals(3, news.list().childCount)
        ThirdLibManager.getGreenDaoSession().newDataDao.insert(NewData(4L, "新赛季赛程公布", "2026-04-01", "", "赛程"))
        pullToRefresh(news.requireView().findViewById(R.id.mRefreshLayout))
        waitUntil("the refreshed list") { news.list().childCount == 4 }
        // The new row with id 4 opens news detail 4.
        assertOpens(rows(news.list())[3], SkillDetailActivity::class.java, 4)
    }

    /**
     * Detail screens take the row id as a Long extra.
     */
    private fun <T : Activity> detail(cls: Class<T>, id: Long) = launch(cls, Intent().putExtra("id", id))

    @Test
    fun techniqueDetailShowsItsRow() {
        assertTrue(texts(detail(JiQiaoDetailActivity::class.java, 5)).containsAll(listOf("低扫腿", "站立格斗", "以胫骨击打对手大腿外侧，转胯带动发力。")))
    }

    @Test
    fun newsDetailShowsItsRow() {
        assertTrue(texts(detail(SkillDetailActivity::class.java, 3)).containsAll(listOf("拳击手套如何选择", "2026-03-18")))
    }

    @Test
    fun boxerListRefreshesAndOpensABoxer() {
        val boxers = launch(QuanWangActivity::class.java)
        val list = boxers.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Each row shows a name and then its wins.
        assertEquals(listOf("李铁拳", "胜场 28", "王飞腿", "胜场 19", "张重锤", "胜场 35"), texts(list))
        ThirdLibManager.getGreenDaoSession().quanWangDataDao.insert(QuanWangData(4L, "赵快拳", "胜场 7", "", "", ""))
        pullToRefresh(boxers.findViewById(R.id.mRefreshLayout))
        waitUntil("the refreshed list") { list.childCount == 4 }
        // The refreshed fourth row opens boxer detail 4.
        assertOpens(rows(list)[3], QuanWangDetailActivity::class.java, 4)
    }

    @Test
    fun boxerDetailShowsItsRow() {
        // The detail screen shows name, wins and description of row 2.
        assertTrue(texts(detail(QuanWangDetailActivity::class.java, 2)).containsAll(listOf("王飞腿", "胜场 19", "防守稳健，耐力出众。")))
    }
}
