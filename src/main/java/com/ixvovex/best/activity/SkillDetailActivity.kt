/*
 * Shows one stored NewData record. initView loads the record from the greenDAO session using the
 * "id" extra. initData then fills the title bar, cover image, time, title and text from it, so it
 * relies on initView having already set data.
 */
package com.ixvovex.best.activity

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.crush.greendao.NewDataDao
import com.ixvovex.best.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.data.NewData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.util.image.GlideImageLoader
import kotlinx.android.synthetic.main.activity_skill_detail.*

class SkillDetailActivity : BaseActivity() {
    lateinit var data:NewData
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so any fields ARouter fills are ready before the
        // base activity's own setup.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }
    override fun initView() {
        // Falls back to id 1 when the intent carries no "id" extra.
        val id = intent.getLongExtra("id",1)
        data = ThirdLibManager.getGreenDaoSession().newDataDao.queryBuilder().where(
            NewDataDao.Properties.Id.eq(id)
        ).unique()
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_skill_detail
    }

    override fun initData() {
        titleBar.centerTextView.setText(data.title)
        // The cover loads with a color placeholder shown until the image arrives.
        GlideImageLoader.create(mImageView).loadImageForColorPlaceholder(data.cover)
        tvTime.setText(data.time)
        tvTitle.setText(data.title)
        tvContent.setText(data.desc)
    }
}
