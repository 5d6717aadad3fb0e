/*
 * Shows a policy page in a web view. initView reads the "url" extra, sets the title bar text by
 * whether the address ends in privacy_policy.html, and loads it with zoom enabled. The title bar's
 * back button finishes the activity.
 */
package com.ixvovex.model.base

import com.ixvovex.model.R
import kotlinx.android.synthetic.main.privacy_activity.*

class PrivacyWebActivity : BaseActivity(){
    var hw = "https://policy.example/yszz/yqty.html"
    var vivo = "https://policy.example/yszz/yqty_vivo.html"
    var xm = "https://policy.example/yszz/yqty_xm.html"
    var yszzUrl = vivo

    override fun getLayoutId(): Int = R.layout.privacy_activity

    override fun initData() {
    }

    override fun initView() {
        // If the "url" extra is absent, the let block is skipped, so nothing loads and the title
        // keeps its layout default.
        intent.getStringExtra("url")?.let {
            if(it.endsWith("privacy_policy.html")) {
                titleBar.centerTextView.text = "隐私政策"
            } else {
                titleBar.centerTextView.text = "用户协议"
            }
            mWebView.loadUrl(it)
            mWebView.settings.setSupportZoom(true)
            mWebView.settings.builtInZoomControls = true

        }
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
    }
}
