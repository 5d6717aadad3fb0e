/*
 * Shows the JiQiaoData rows whose Subtitle equals the second tab title in SecondFragment. initView
 * sets up an empty adapter and pull-to-refresh, and initData queries greenDAO, hands the rows to
 * the adapter and closes the refresh after 500 ms.
 */
package com.ixvovex.best.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.crush.greendao.JiQiaoDataDao
import com.ixvovex.best.R
import com.ixvovex.best.adapter.JiQiaoAdapter
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.manager.ThirdLibManager
import kotlinx.android.synthetic.main.fragment_four2.*

class FourFragment2 : BaseFragment(){

    override fun getLayoutId(): Int {
        return R.layout.fragment_four2
    }

    private lateinit var mAdapter: JiQiaoAdapter

    override fun initView() {
        mAdapter = JiQiaoAdapter(arrayListOf())
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRefreshLayout.setOnRefreshListener {
            initData()
        }
    }

    override fun initData() {
        // eq is an exact string match, so this text must stay identical to the stored Subtitle and
        // to mDataList[1] in SecondFragment.
        val jiQiaoList = ThirdLibManager.getGreenDaoSession().jiQiaoDataDao.queryBuilder()
                .where(JiQiaoDataDao.Properties.Subtitle.eq("站立格斗"))
                .list()
        mAdapter.setNewData(jiQiaoList)
        mRefreshLayout.finishRefresh(500)
    }
}
