/*
 * Static screen whose only work is sizing the banner to half the screen width and closing on the
 * title bar's back button. initData loads nothing.
 */
package com.ixvovex.best.activity

import android.widget.ImageView
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.best.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.ScreenUtil

/**
 * 金魅
 */
class GoldCharmActivity : BaseActivity() {
    override fun initView() {
        val screenWidth = ScreenUtil.getScreenWidth(this)
        // A 1080-pixel-wide screen gives a banner height of 540. toInt truncates, so 1081 also
        // gives 540.
        ScreenUtil.setViewHeight(findViewById<ImageView>(R.id.ivBanner), (screenWidth / 2f).toInt())
    }

    override fun setListener() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
    }

    override fun getLayoutId(): Int = R.layout.gold_charm_layout

    override fun initData() {

    }
}
