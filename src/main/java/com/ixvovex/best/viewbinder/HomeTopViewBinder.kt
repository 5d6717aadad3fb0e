/*
 * Binds the home page's top section. It holds a banner sized to half the screen width that opens a
 * fixed detail entry, a center panel that opens another screen, and a nested list filled with
 * every stored greenDAO row. All of this is redone on each bind, so the listeners, the adapter and
 * the query repeat whenever the row is rebound.
 */
package com.ixvovex.best.viewbinder

import android.content.Intent
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixvovex.best.R
import com.ixvovex.best.activity.JiQiaoDetailActivity
import com.ixvovex.best.activity.QuanWangActivity
import com.ixvovex.best.adapter.ZiXunAdapter
import com.ixvovex.best.data.HomeTopItem
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.util.ScreenUtil

/**
 * 首页顶部
 */
class HomeTopViewBinder : BaseLayoutBinder<HomeTopItem>(R.layout.home_top_view_binder_item) {
    override fun onBindViewHolder(holder: BaseViewHolder<HomeTopItem>, item: HomeTopItem) {
        holder.get<ImageView>(com.yiquantiyu.st.R.id.ivBanner).apply {
            // The float division is truncated by toInt, so a screen 1080 px wide gives a banner
            // 540 px high.
            ScreenUtil.setViewHeight(this, (ScreenUtil.getScreenWidth(holder.context) / 2f).toInt())
            setOnClickListener {
                val intent = Intent(holder.context, JiQiaoDetailActivity::class.java).apply {
                    // The id extra is stored as a Long, so the receiver must read it as a long.
                    putExtra("id", 6L)
                }
                holder.context.startActivity(intent)
            }
        }

        holder.get<ConstraintLayout>(R.id.clCenter).setOnClickListener {
            val intent = Intent(holder.context, QuanWangActivity::class.java)
            holder.context.startActivity(intent)
        }

        // A fresh adapter with an empty list replaces any earlier one on each bind.
        val mAdapter = ZiXunAdapter(arrayListOf())
        holder.get<RecyclerView>(com.yiquantiyu.st.R.id.mRecyclerView).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(holder.context)
        }

        // The query runs on the calling thread and loads all rows, with no filter or limit.
        mAdapter.setNewData(ThirdLibManager.getGreenDaoSession().getNewDataDao().queryBuilder().list())
    }
}
