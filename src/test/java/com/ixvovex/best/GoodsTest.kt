/*
 * Robolectric tests of the shopping screens: brand detail, the recommend list with its sort tabs
 * and paging, the channel fragment, goods detail and the web page. Each test starts screens
 * through TestSupport.launch, which also starts the local goods server process once and clears
 * static state. It then drives taps and refresh calls, and runs the main looper until the worker
 * threads' answers reach GoldAdapter's items. The helpers read those items as tao_id lists, so
 * that orders and page sizes can be compared as plain lists. Between refresh-layout actions the
 * tests go through afterRest, so that each action starts from a layout at rest.
 */
package com.ixvovex.best

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixvovex.best.TestSupport.click
import com.ixvovex.best.TestSupport.idle
import com.ixvovex.best.TestSupport.launch
import com.ixvovex.best.TestSupport.started
import com.ixvovex.best.TestSupport.startedScreen
import com.ixvovex.best.TestSupport.texts
import com.ixvovex.best.TestSupport.waitUntil
import com.ixvovex.best.activity.BrandDetailActivity
import com.ixvovex.best.activity.RecommendActivity
import com.ixvovex.best.activity.ShopDetailActivity
import com.ixvovex.best.adapter.GoldAdapter
import com.ixvovex.best.data.ShopBean
import com.ixvovex.best.data.ShopItem
import com.ixvovex.best.fragment.ShopChildFragment
import com.ixvovex.model.base.BaseWebActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GoodsTest {
    /**
     * Every item is cast to ShopItem, so the list must hold only goods rows; any other item type
     * would throw ClassCastException.
     */
    private fun ids(list: RecyclerView) = (list.adapter as GoldAdapter).items.map { (it as ShopItem).data.tao_id }

    /** Waits for the layout to rest, then for the action to bring the list that it should. */
    private fun afterRest(layout: SmartRefreshLayout, what: String, action: () -> Unit, done: () -> Boolean) {
        // An action fired while the previous refresh or load is still finishing might not start,
        // and the wait after it would then run out waitUntil's 15 seconds.
        waitUntil("the refresh layout to rest") { layout.state == RefreshState.None }
        action()
        waitUntil(what, done)
    }

    /**
     * Sleeps and runs the looper ten times, about 200 ms of real time and 1.5 s of looper time.
     * This gives answers from worker threads, failing ones included, a chance to be posted and
     * handled when no list change can be awaited.
     */
    private fun settle() = repeat(10) { Thread.sleep(20); idle(150) }

    /**
     * One goods record shared by the detail tests; copies change user_type or tao_id to reach
     * other branches.
     */
    private val bean = ShopBean(tao_id = "100008", title = "台球杆 枫木小头杆", quanhou_jiage = "699", size = "799",
        volume = "410", user_type = "0", jianjie = "加拿大枫木杆身", shop_title = "星球台球用品店")

    @Test
    fun brandDetailShowsTheBrandAndBuysItsGoods() {
        // For each brand id, the name shown on its page can differ from the title handed on to
        // RecommendActivity, as it does for id 1.
        for ((id, shown, sent) in listOf(Triple(1L, "鸿来福", "鸿来福足金"), Triple(2L, "金满堂", "金满堂"))) {
            val brand = launch(BrandDetailActivity::class.java, Intent().putExtra("id", id))
            assertTrue(texts(brand).contains(shown))
            brand.click(R.id.tvBuy)
            // started() takes the next started intent off the queue, so each pass of the loop
            // reads the intent of its own tap.
            val intent = started()!!
            assertEquals(RecommendActivity::class.java.name, intent.component!!.className)
            assertEquals(sent, intent.getStringExtra("title"))
        }
    }

    @Test
    fun recommendListsItsTitleSortsPagesAndRefreshes() {
        // The title extra is both shown on screen and used for the query; this brand's goods come
        // back as 100002, 100001, 100003.
        val brandGoods = launch(RecommendActivity::class.java, Intent().putExtra("title", "鸿来福足金"))
        assertTrue(texts(brandGoods).contains("鸿来福足金"))
        waitUntil("the brand's goods") { ids(brandGoods.findViewById(R.id.mRecyclerView)) == listOf("100002", "100001", "100003") }

        val cues = launch(RecommendActivity::class.java, Intent().putExtra("title", "台球杆"))
        val list = cues.findViewById<RecyclerView>(R.id.mRecyclerView)
        val layout = cues.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        // The order this title loads in before any sort tab is tapped.
        waitUntil("the newest first") { ids(list) == listOf("100008", "100009", "100011", "100010") }
        // A first tap on a sort tab orders the list one way, and a second tap on the same tab
        // reverses it: price puts 100010 first, then 100009 first. The final tap on tvNew brings
        // back the starting order.
        for ((tap, order) in listOf(
            R.id.clPrice to listOf("100010", "100008", "100011", "100009"),
            R.id.clPrice to listOf("100009", "100011", "100008", "100010"),
            R.id.clNum to listOf("100009", "100008", "100011", "100010"),
            R.id.clNum to listOf("100010", "100011", "100008", "100009"),
            R.id.tvNew to listOf("100008", "100009", "100011", "100010"))) {
            afterRest(layout, "the order after a tap", { cues.click(tap) }) { ids(list) == order }
        }

        val gold = launch(RecommendActivity::class.java, Intent().putExtra("title", "黄金"))
        val goldList = gold.findViewById<RecyclerView>(R.id.mRecyclerView)
        val goldLayout = gold.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        // A page holds 20 items, and this title has 22, so the second page adds 2.
        waitUntil("the first page") { ids(goldList).size == 20 }
        val firstPage = ids(goldList)
        afterRest(goldLayout, "the second page", { goldLayout.autoLoadMore() }) { ids(goldList).size == 22 }
        // Loading more appends: the first 20 ids stay where they were.
        assertEquals(firstPage, ids(goldList).take(20))
        // A refresh goes back to page 1 and replaces the 22 items with exactly the first page.
        afterRest(goldLayout, "page 1 again", { goldLayout.autoRefresh() }) { ids(goldList) == firstPage }
    }

    @Test
    fun aFailedAnswerEndsTheRefreshAndTheLoadMore() {
        // A title that is no valid URL text: the request fails before it is sent.
        val failing = launch(RecommendActivity::class.java, Intent().putExtra("title", "台球 杆"))
        val layout = failing.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        // No list change will ever arrive, so settle is used instead of waitUntil; the failed
        // refresh must still leave the layout at None.
        settle()
        assertEquals(RefreshState.None, layout.state)
        // autoLoadMore returns true because the layout is at rest; the failed load must end it
        // again as well.
        assertTrue(layout.autoLoadMore())
        settle()
        assertEquals(RefreshState.None, layout.state)
        // Neither failed answer added any rows.
        assertEquals(0, failing.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun channelListsItsGoodsLoadsMoreAndOpensAnItem() {
        // ShopChildFragment is hosted in a bare FragmentActivity so that it is tested on its own.
        val host = launch(FragmentActivity::class.java)
        val shop = ShopChildFragment.getInstance("推荐")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, shop).commitNow()
        val list = shop.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil("the channel's goods") { ids(list).size == 20 }
        // Every goods item of this channel has 黄金 in its title.
        assertTrue((list.adapter as GoldAdapter).items.all { (it as ShopItem).data.title.contains("黄金") })
        val layout = shop.requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        afterRest(layout, "the second page", { layout.autoLoadMore() }) { ids(list).size == 22 }
        // Row 0 opens the detail screen with its ShopBean passed as a Serializable extra.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ids(list)[0], (started()!!.getSerializableExtra("data") as ShopBean).tao_id)

        // The user leaves while a page is on its way: it comes into the list, and nothing crashes.
        val refresh = SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }.get(layout) as OnRefreshListener
        refresh.onRefresh(layout)
        host.supportFragmentManager.beginTransaction().remove(shop).commitNow()
        // The late page 1 still replaces the 22 items with 20 in the list view kept from before
        // the removal.
        waitUntil("the page that came late") { ids(list).size == 20 }
    }

    @Test
    fun goodsDetailShowsTheItemAndBuysWithTheCoupon() {
        // user_type 1 gives the 天猫价 label and the default 0 gives 淘宝价; both are followed by size.
        val tmall = launch(ShopDetailActivity::class.java, Intent().putExtra("data", bean.copy(user_type = "1")))
        assertEquals("天猫价799", tmall.findViewById<TextView>(R.id.tvOr).text)
        val detail = launch(ShopDetailActivity::class.java, Intent().putExtra("data", bean))
        // btnNow shows quanhou_jiage and tvOr shows size; the others show title, jianjie, volume
        // and shop_title.
        val shown = listOf(R.id.btnNow, R.id.tvOr, R.id.tvTitle, R.id.tvDesc, R.id.tvVolume, R.id.tvShopName)
        assertEquals(listOf("券后价699", "淘宝价799", "台球杆 枫木小头杆", "加拿大枫木杆身", "月售410", "星球台球用品店"),
            shown.map { detail.findViewById<TextView>(it).text.toString() })
        var opened: Intent? = null
        // The buy tap is repeated until the coupon url has arrived, because a tap before that
        // starts nothing, as the next test shows.
        waitUntil("the coupon url") { detail.click(R.id.tvBuy); opened = started(); opened != null }
        assertEquals(BaseWebActivity::class.java.name, opened!!.component!!.className)
        // The web screen gets a coupon url built from the item's tao_id.
        assertEquals("https://api.zhetaoke.com:10001/coupon.html?num_iid=100008", opened!!.getStringExtra("url"))
        detail.click(R.id.tvKefu)
        val dial = started()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The service button opens the dialer with the number filled in and does not place the
        // call.
        assertEquals("tel:4001234567", dial.dataString)
    }

    @Test
    fun buyBeforeACouponUrlHasComeOpensNothing() {
        // tao_id 999 gets no coupon url. The test waits for the two log lines under tag xyw, one
        // for each coupon call, and then a tap must start no screen.
        val detail = launch(ShopDetailActivity::class.java, Intent().putExtra("data", bean.copy(tao_id = "999")))
        waitUntil("both coupon calls to answer") { ShadowLog.getLogsForTag("xyw").size == 2 }
        detail.click(R.id.tvBuy)
        assertNull(startedScreen())
    }

    @Test
    fun webPageLoadsItsUrlAndCloses() {
        val url = "https://api.zhetaoke.com:10001/coupon.html?num_iid=100008"
        val web = launch(BaseWebActivity::class.java, Intent().putExtra("url", url))
        // The WebView shadow records the url that was passed to loadUrl.
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl)
        // The title bar's left button finishes the activity.
        web.findViewById<com.wuhenzhizao.titlebar.widget.CommonTitleBar>(R.id.titleBar).leftImageButton.performClick()
        idle()
        assertTrue(web.isFinishing)
    }
}
