/*
 * Lists every row of the newData table from the greenDAO session. initView builds an empty adapter
 * and hooks pull-to-refresh to initData, which reloads the whole table and closes the refresh.
 */
package com.ixvovex.best.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvovex.best.R
import com.ixvovex.best.adapter.ZiXunAdapter
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.manager.ThirdLibManager
import kotlinx.android.synthetic.main.fragment_four.*

/**
 * 资讯页面
 */
class FourFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_four
    }

    private lateinit var mAdapter: ZiXunAdapter

    override fun initView() {
        mAdapter = ZiXunAdapter(arrayListOf())
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRefreshLayout.setOnRefreshListener {
            initData()
        }
    }

    override fun initData() {
        // There is no where clause, so all rows are loaded, and an empty table gives an empty
        // list.
        val newData = ThirdLibManager.getGreenDaoSession().newDataDao.queryBuilder().list()
        mAdapter.setNewData(newData)
        // Closes the refresh header after a 500 ms delay.
        mRefreshLayout.finishRefresh(500)
    }

}
