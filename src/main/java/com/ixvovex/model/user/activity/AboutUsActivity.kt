package com.ixvovex.model.user.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.jingewenku.abrahamcaijin.commonutil.AppApplicationMgr
import com.luck.picture.lib.tools.ToastUtils
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.PrivacyWebActivity
import kotlinx.android.synthetic.main.activity_about_us.*

/**
 *@Desc 关于我们
 */
class AboutUsActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_about_us

    override fun initView() {
        // Only the app name varies here, so an app name of "Demo" yields "©2021 Demo".
        tvCopyright.text = String.format("©2021 %s", getString(R.string.app_name))
        tvVersion.text = String.format("版本号：%s", AppApplicationMgr.getVersionName(this))
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        tvEmail.setOnClickListener {
            val cm = (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            // Copies the row's right-hand text as plain text labelled "email", not the row's
            // caption.
            cm.setPrimaryClip(ClipData.newPlainText("email", tvEmail.rightString.toString()))
            ToastUtils.s(this@AboutUsActivity, "复制到粘贴板")
        }
        tvUser.setOnClickListener {
            val intent = Intent(this, PrivacyWebActivity::class.java)
            intent.putExtra("url", "file:///android_asset/user_agreement.html")
            startActivity(intent)
        }
        tvPrivacy.setOnClickListener {
            val intent = Intent(this, PrivacyWebActivity::class.java)
            intent.putExtra("url", "file:///android_asset/privacy_policy.html")
            startActivity(intent)
        }
    }

    override fun initData() {
    }
}
