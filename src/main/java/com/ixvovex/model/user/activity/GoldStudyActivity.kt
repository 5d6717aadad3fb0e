/*
 * Shows the study_layout page, which has no data or setup; its only behavior is closing from the
 * title-bar back button.
 */
package com.ixvovex.model.user.activity

import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.study_layout.*

class GoldStudyActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.study_layout

    override fun initView() {

    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
    }

    override fun initData() {

    }
}
