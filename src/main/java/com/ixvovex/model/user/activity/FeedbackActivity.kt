/*
 * Feedback screen: the back arrow closes it. Submit shows an error toast for text that is blank
 * after trimming, such as three spaces; otherwise it shows a success toast and finishes.
 */
package com.ixvovex.model.user.activity

import android.text.TextUtils
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*

/**
 *@Desc 意见反馈
 */
class FeedbackActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_feedback

    override fun initView() {
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        btnSubmit.setOnClickListener {
            if (TextUtils.isEmpty(edtContent.text.toString().trim())) {
                XToast.error(this, "请输入反馈内容！").show()
                return@setOnClickListener
            }
            XToast.success(this, "提交成功~").show()
            finish()
        }
    }

    override fun initData() {
    }
}
