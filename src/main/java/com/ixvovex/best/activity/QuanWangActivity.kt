/*
 * Lists every QuanWangData row from the greenDAO session in a vertical RecyclerView, and
 * pull-to-refresh runs the same query again. initView creates the adapter with an empty list.
 * initData must run after it, because mAdapter is lateinit; it replaces the adapter's contents
 * with the query result.
 */
package com.ixvovex.best.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import androidx.recyclerview.widget.RecyclerView
import com.ixvovex.best.R
import com.ixvovex.best.adapter.QuanWangAdapter
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.manager.ThirdLibManager

class QuanWangActivity : BaseActivity() {

    private lateinit var mAdapter: QuanWangAdapter

    override fun initView() {
        mAdapter = QuanWangAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        // Refresh reuses initData, so a pull reloads the whole table.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener { initData() }
    }

    override fun setListener() {
        super.setListener()
        // The title bar's left button closes this screen.
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
    }

    override fun initData() {
        // There is no where or order clause, so every row comes back in the database's default
        // order.
        val quanWangList = ThirdLibManager.getGreenDaoSession().quanWangDataDao.queryBuilder().list()
        mAdapter.setNewData(quanWangList)
        // Ends the refresh animation after a 500 ms delay.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh(500)
    }

    override fun getLayoutId(): Int {
        return R.layout.quanwang_layout
    }
}
