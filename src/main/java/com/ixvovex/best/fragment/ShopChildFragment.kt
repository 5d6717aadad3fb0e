/*
 * Shows a two-column staggered grid of product items for one search channel, loaded page by page
 * from a remote HTTP API. initView attaches the adapter and starts an automatic refresh, and the
 * listeners from setListener set the page number before calling getRec. getRec fetches on a new
 * background thread, then posts parsing and UI updates through mHandler. The first page replaces
 * the list and later pages are appended, and each outcome ends the matching spinner of the refresh
 * layout. The page and channel fields are shared between the listeners and the fetch thread, which
 * reads them when it builds the URL.
 */
package com.ixvovex.best.fragment

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvovex.best.R
import com.ixvovex.best.adapter.GoldAdapter
import com.ixvovex.best.data.ShopBean
import com.ixvovex.best.data.ShopData
import com.ixvovex.best.util.GsonUtil
import com.ixvovex.best.util.HttpUtil
import com.ixvovex.model.base.BaseFragment

class ShopChildFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop
    }

    /**
     * Search keyword sent as the q parameter; onCreate replaces it with the "channel" argument.
     */
    private var channel: String? = "黄金"
    /**
     * One-based page index sent to the API: reset to 1 on refresh, raised on load-more, lowered
     * again after a failed later page.
     */
    private var page = 1
    /**
     * Holds only the latest first page; later pages go into the adapter directly, not into this
     * list.
     */
    private var shopList: MutableList<ShopBean> = mutableListOf()
    private val mAdapter = GoldAdapter(mutableListOf())
    /**
     * Created with the fragment, so posted work runs on the looper of the thread that constructed
     * it.
     */
    private var mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments, which getInstance always sets; a fragment built without them throws
        // here.
        arguments!!.let {
            channel = it.getString("channel")
           // The "推荐" channel is served with the "黄金" feed
           if (channel == "推荐"){
               channel = "黄金"
           }
        }
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        // Two vertical spans, so item heights may differ per column.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Spacing of 6 dp, converted to pixels for the current screen density.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                2,
                DensityUtils.dip2px(context, 6f),
                true
            )
        )
        // Triggers the refresh listener, so the first load runs as a page-1 refresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    override fun setListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setOnRefreshListener { refreshLayout ->
                page = 1
                getRec()
            }
        // The page is advanced before fetching; getRec steps it back if that page fails.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener {
            page++
            getRec()
        }
    }

    /**
     * Requests 20 items per page, sorted by newest, for the current channel and page.
     */
    private fun getRec() {
        object : Thread() {
            override fun run() {
                // For example, page 3 ends the URL with "&page=3" and, at 20 per page, covers
                // items 41 to 60.
                val url =
                    "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=" + channel + "&page=" + page
                // Blocking request, which is why it runs on this background thread.
                val s = HttpUtil.sendGet(url, "utf-8")
                println(s)
                // The Thread object is only used as a Runnable here; its run executes on the
                // handler's looper.
                mHandler.post(object : Thread() {
                    override fun run() {
                        try {
                            val shopData: ShopData? =
                                GsonUtil.GsonToBean(s, ShopData::class.java)
                            // Both finish calls run on failure because either a refresh or a
                            // load-more may be pending, and the spinner would otherwise never
                            // stop. A failed load-more gives its page back for the next one.
                            if (shopData == null || shopData.status != 200) {
                                // Example: a load-more that moved page from 2 to 3 and failed sets
                                // it back to 2, so the next load-more asks for 3 again.
                                if (page > 1) page--
                                if (requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout) != null) {
                                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                                        .finishRefresh()
                                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                                        .finishLoadMore()
                                }
                                return
                            }

                            if (page == 1) {
                                // A refresh discards earlier pages by giving the adapter a new
                                // list.
                                shopList = shopData.content.toMutableList()
                                mAdapter.setNewData(shopList)
                                if (requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout) != null) {
                                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                                        .finishRefresh()
                                }
                            } else {
                                // Later pages are appended.
                                mAdapter.addData(shopData.content.toMutableList())
                                if (requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout) != null) {
                                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                                        .finishLoadMore()
                                }
                            }
                        } catch (e: Exception) {
                            // Parse or view errors end both spinners so neither stays running.
                            e.printStackTrace()

                            // Checks the view with a null-safe call so a fragment without a view
                            // skips the spinner updates.
                            if (view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout) != null) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                                    .finishRefresh()
                                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                                    .finishLoadMore()
                            }
                        }

                    }
                })
            }
        }.start()
    }

    companion object {
        /**
         * Stores the channel under the "channel" key that onCreate reads.
         */
        fun getInstance(channel: String = "黄金"): ShopChildFragment {
            val fragment = ShopChildFragment()
            val args = Bundle()
            args.putString("channel", channel)
            fragment.arguments = args
            return fragment
        }
    }
}
