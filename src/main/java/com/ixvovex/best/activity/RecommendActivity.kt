/*
 * Shows a two-column staggered grid of shop items searched by the activity's title, paged and
 * sorted through the refresh layout. Opening the screen triggers autoRefresh, whose listener
 * resets page to 1 and calls getRec. getRec fetches on a worker thread and posts parsing and
 * adapter updates back to the main thread through mHandler. The sort header clicks change the
 * shared sort field, recolour the three labels, show or rotate one arrow, then autoRefresh so the
 * list restarts from page 1. Because title, page and sort together form the query, each must be
 * set before getRec runs.
 */
package com.ixvovex.best.activity

import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.ixvovex.best.R
import com.ixvovex.best.adapter.GoldAdapter
import com.ixvovex.best.data.ShopBean
import com.ixvovex.best.data.ShopData
import com.ixvovex.best.util.GsonUtil
import com.ixvovex.best.util.HttpUtil
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.recommend_layout.*
import me.drakeet.multitype.Items

class RecommendActivity: BaseActivity() {

    /**
     * Replaced with a fresh list on each successful page-1 load and handed to the adapter.
     */
    var shopList = mutableListOf<ShopBean>()
    val mAdapter = GoldAdapter(ArrayList())
    var items = Items()
    /**
     * Created while the activity is constructed on the main thread, so posted work runs there and
     * may touch views.
     */
    var mHandler = Handler()
    /**
     * Default search term, used as q when no title extra is passed.
     */
    var title = "台球杆"
    private var type = 1
    /**
     * One-based page index: page 1 replaces the list, any higher page appends to it.
     */
    var page = 1
    /**
     * Holds one of new, price_asc, price_desc, total_sale_num_asc or total_sale_num_desc, sent
     * verbatim as the sort parameter.
     */
    var sort = "new"

    override fun initView() {
        // A missing extra keeps the default title.
        title = intent.getStringExtra("title") ?: title
        titleBar.centerTextView.text = title
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2,DensityUtils.dip2px(this,6f),true))
        mRefreshLayout.autoRefresh()
    }

    override fun initData() {
        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }

        // Refresh resets to the first page; load-more advances page before fetching, and a failed
        // load-more takes it back.
        mRefreshLayout.setOnRefreshListener {
            page = 1
            getRec()
        }
        mRefreshLayout.setOnLoadMoreListener {
            page +=1
            getRec()
        }
        tvNew.setOnClickListener {
            sort = "new"
            tvNew.setTextColor(ContextCompat.getColor(this,R.color.base_color))
            tvPrice.setTextColor(ContextCompat.getColor(this,R.color.text_color_3))
            tvNum.setTextColor(ContextCompat.getColor(this,R.color.text_color_3))
            ivPriceArrow.visibility = View.GONE
            ivNumArrow.visibility = View.GONE
            mRefreshLayout.autoRefresh()
        }
        clPrice.setOnClickListener {
            // Toggles between the two price orders: clicking from any other sort gives price_asc
            // with the arrow at 0°, and clicking again gives price_desc with the arrow turned
            // 180°.
            if(sort == "price_asc"){
                sort = "price_desc"
                ivPriceArrow.rotation = 180f
            }else{
                sort = "price_asc"
                ivPriceArrow.rotation = 0f
            }
            tvNew.setTextColor(ContextCompat.getColor(this,R.color.text_color_3))
            tvPrice.setTextColor(ContextCompat.getColor(this,R.color.base_color))
            tvNum.setTextColor(ContextCompat.getColor(this,R.color.text_color_3))
            ivPriceArrow.visibility = View.VISIBLE
            ivNumArrow.visibility = View.GONE
            mRefreshLayout.autoRefresh()
        }
        clNum.setOnClickListener {
            // Same toggle as price: first click gives ascending sales, second gives descending
            // with the arrow rotated.
            if(sort == "total_sale_num_asc"){
                sort = "total_sale_num_desc"
                ivNumArrow.rotation = 180f
            }else{
                sort = "total_sale_num_asc"
                ivNumArrow.rotation = 0f
            }
            tvNew.setTextColor(ContextCompat.getColor(this,R.color.text_color_3))
            tvPrice.setTextColor(ContextCompat.getColor(this,R.color.text_color_3))
            tvNum.setTextColor(ContextCompat.getColor(this,R.color.base_color))
            ivNumArrow.visibility = View.VISIBLE
            ivPriceArrow.visibility = View.GONE
            mRefreshLayout.autoRefresh()
        }

    }


    private fun getRec() {
        // The request blocks, so it runs off the main thread, and only the result is handed back.
        Thread {
            // Asks for 20 items per page, so page 3 covers results 41 to 60 for the current title
            // and sort.
            val s = HttpUtil.sendGet("https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&q=$title&page=$page&sort=$sort","utf-8")
            println(s)
            // Handler.post only calls run on the main thread and starts no new thread.
            mHandler.post(object :Thread(){
                override fun run() {
                    try {
                        var data = GsonUtil.GsonToBean(s,ShopData::class.java)
                        // A null parse or any status other than 200 counts as failure; stepping
                        // page back lets the next load-more request the same page again.
                        if(data == null || data.status != 200){
                            if(page > 1) page--
                            if(mRefreshLayout != null){
                                mRefreshLayout.finishRefresh()
                                mRefreshLayout.finishLoadMore()
                            }
                            return
                        }                               //刷新成功
                        // Page 1 comes from a refresh, so it replaces the data and ends the
                        // refresh indicator; later pages append and end load-more.
                        if(page == 1){
                            shopList = data.content.toMutableList()
                            mAdapter.setNewData(shopList)
                            if(mRefreshLayout != null){
                                mRefreshLayout.finishRefresh()
                            }

                        }else{
                            mAdapter.addData(data.content.toMutableList())
                            if(mRefreshLayout != null){
                                mRefreshLayout.finishLoadMore()
                            }

                        }                             //加载更多成功
                    }catch (e:Exception){
                        // Any parse or update error still stops both indicators so the layout does
                        // not stay stuck loading.
                        e.printStackTrace()
                        if(mRefreshLayout != null){
                            mRefreshLayout.finishRefresh()
                            mRefreshLayout.finishLoadMore()
                        }

                    }
                }
            })
        }.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.recommend_layout
    }

    override fun initLiveDataBus() {

    }


}
