/*
 * Shows one entry from the GreenDao session's jiQiaoDataDao, chosen by the "id" intent extra, and
 * fills a rounded cover image and the content, tag and title views. initView only wires the back
 * button, and all loading happens in initData.
 */
package com.ixvovex.best.activity

import android.widget.TextView
import com.crush.greendao.JiQiaoDataDao
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.best.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.util.image.GlideImageLoader
import com.ixvovex.model.view.RoundCornerImageView

class JiQiaoDetailActivity : BaseActivity() {

    override fun initView() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
    }

    override fun getLayoutId() = R.layout.discover_detail_layout

    override fun initData() {
        // Without an "id" extra the lookup uses 1, so that row is displayed.
        val id = intent.getLongExtra("id", 1)
        // Reading data throws when the id matches no row, so every caller must pass an id that
        // exists in the bundled data.
        val data =
            ThirdLibManager.getGreenDaoSession().jiQiaoDataDao.queryBuilder().where(JiQiaoDataDao.Properties.Id.eq(id))
                .unique()
        GlideImageLoader.create(findViewById<RoundCornerImageView>(R.id.mImageView))
            .loadImage(data.cover)
        findViewById<TextView>(R.id.tvContent).text = data.desc
        // The row's subtitle field feeds the tag view.
        findViewById<TextView>(R.id.tvTag).text = data.subtitle
        findViewById<TextView>(R.id.tvTitle).text = data.title
    }
}
