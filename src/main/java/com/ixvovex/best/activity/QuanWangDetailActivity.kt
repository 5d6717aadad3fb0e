/*
 * Shows one QuanWangData row, chosen by the long "id" intent extra, filling an image and four text
 * views. initView only wires the back button, and initData does the lookup and binding.
 */
package com.ixvovex.best.activity

import android.widget.TextView
import com.crush.greendao.QuanWangDataDao
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.best.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.util.image.GlideImageLoader

class QuanWangDetailActivity : BaseActivity() {
    override fun initView() {
        findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.setOnClickListener { finish() }
    }

    override fun initData() {
        // A missing extra falls back to id 1.
        val id = intent.getLongExtra("id", 1)
        // unique() expects at most one match, and greenDAO throws if several rows share the id.
        // The fields below are read straight from the result, so callers must pass an id that
        // exists.
        val quanWangDetail =
            ThirdLibManager.getGreenDaoSession().quanWangDataDao.queryBuilder()
                .where(QuanWangDataDao.Properties.Id.eq(id)).unique()
        GlideImageLoader.create(findViewById(R.id.mImageView)).loadImage(quanWangDetail.cover)
        // desc fills the main content, win goes to tv2, commentaire to tv3 and name to the title.
        findViewById<TextView>(R.id.tvContent).text = quanWangDetail.desc
        findViewById<TextView>(R.id.tv2).text = quanWangDetail.win
        findViewById<TextView>(R.id.tv3).text = quanWangDetail.commentaire
        findViewById<TextView>(R.id.tvTitle).text = quanWangDetail.name
        GlideImageLoader.create(findViewById(R.id.mImageView)).loadImage(quanWangDetail.cover)
    }

    override fun getLayoutId(): Int {
        return R.layout.quanwang_detail_layout
    }
}
