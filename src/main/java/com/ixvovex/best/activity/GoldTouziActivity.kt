/*
 * Static screen that only sets the banner height to half the screen width and finishes when the
 * back button is tapped. initData is empty.
 */
package com.ixvovex.best.activity

import android.widget.ImageView
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.best.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.ScreenUtil

/**
 * 黄金投资
 */
class GoldTouziActivity : BaseActivity() {
    override fun initView() {
        val screenWidth = ScreenUtil.getScreenWidth(this)
        // A width of 720 gives a height of 360. For odd widths the half is truncated, so 721 also
        // gives 360.
        ScreenUtil.setViewHeight(findViewById<ImageView>(R.id.ivBanner), (screenWidth / 2f).toInt())
    }

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
    }

    override fun getLayoutId(): Int = R.layout.gold_touzi_layout

    override fun initData() {

    }
}
