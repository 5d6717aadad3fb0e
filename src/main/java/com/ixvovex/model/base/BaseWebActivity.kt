package com.ixvovex.model.base

import android.webkit.WebViewClient
import com.ixvovex.model.R
import kotlinx.android.synthetic.main.privacy_activity.*

/**
 * Shows the page of the "url" extra, following its links inside the app.
 */
class BaseWebActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.privacy_activity

    override fun initView() {
        mWebView.webViewClient = WebViewClient()
        mWebView.settings.javaScriptEnabled = true
    }

    override fun initData() {
        // Without a "url" extra, nothing is loaded and the page stays blank.
        intent.getStringExtra("url")?.let { mWebView.loadUrl(it) }
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
    }
}
