/*
 * Shows a pull-to-refresh list that holds one HomeTopItem. initView attaches the layout manager
 * and MultiTypeAdapter, registers the binder and starts a refresh. The listener from setListener
 * sends each refresh to defData, which rebuilds the list and stops the refresh.
 */
package com.ixvovex.best.fragment

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvovex.best.R
import com.ixvovex.best.data.HomeTopItem
import com.ixvovex.best.viewbinder.HomeTopViewBinder
import com.ixvovex.model.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_first.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class FirstFragment : BaseFragment() {

    private val mAdapter = MultiTypeAdapter()

    var items = Items()

    private val mHandler = Handler()

    var price: String = ""

    var time: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_first
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = mAdapter
        // The binder must be registered before any HomeTopItem reaches the adapter, or the adapter
        // has no binder for that type.
        mAdapter.register(HomeTopItem::class.java, HomeTopViewBinder())
        mRefreshLayout.autoRefresh()
    }

    private fun defData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh()

        }
        // A new Items replaces the old one, so repeated refreshes still show exactly one item.
        items = Items()
        items.add(HomeTopItem())

        mAdapter.items = items
        mAdapter.notifyDataSetChanged()
        // Called a second time, skipped as the first when the view is gone.
        mRefreshLayout?.finishRefresh()
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            defData()
        }
    }
}
