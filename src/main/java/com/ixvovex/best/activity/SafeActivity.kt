/*
 * Shows the safe_layout screen with no data or view setup, and the title bar's left button simply
 * closes it.
 */
package com.ixvovex.best.activity

import com.ixvovex.best.R
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.safe_layout.*

class SafeActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.safe_layout

    override fun initData() {
    }

    override fun initView() {
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
    }
}
