/*
 * Shows one brand row taken from the GreenDao session by the "id" intent extra. initView fetches
 * the row into data. initData then fills the title bar, circular cover and text views, and makes
 * the buy button open RecommendActivity with the brand's title. initView must run before initData,
 * because data is lateinit and reading it earlier throws.
 */
package com.ixvovex.best.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.crush.greendao.BrandDataDao
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.best.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.data.BrandData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.util.image.GlideImageLoader

class BrandDetailActivity : BaseActivity() {
    lateinit var data: BrandData

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection is done before super.onCreate, so it comes before whatever the base class does
        // during creation.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // A missing extra falls back to id 1, so that row is queried instead.
        val id = intent.getLongExtra("id", 1)
        // The assignment throws if no row matches, and unique() also throws if the id matches more
        // than one row.
        data = ThirdLibManager.getGreenDaoSession().brandDataDao.queryBuilder()
            .where(BrandDataDao.Properties.Id.eq(id))
            .unique()
    }

    override fun setListener() {
        super.setListener()
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
    }

    override fun getLayoutId() = R.layout.activity_brand_detail

    override fun initData() {
        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.centerTextView.text = data.title
        GlideImageLoader.create(findViewById(R.id.mCover))
            .loadCirclePortrait(data.cover)

        findViewById<TextView>(R.id.tvEName).text = data.eName
        findViewById<TextView>(R.id.tvName).text = data.title
        findViewById<TextView>(R.id.tvContent).text = data.desc
        findViewById<TextView>(R.id.tvBuy).setOnClickListener({
            val intent = Intent(this, RecommendActivity::class.java)
            val title = data.title
            // One title is swapped for a longer one before it is passed on: "鸿来福" is sent as
            // "鸿来福足金". Every other title is passed unchanged.
            val content = if (title == "鸿来福") "鸿来福足金" else title
            intent.putExtra("title", content)
            startActivity(intent)
        })
    }
}
