/*
 * A base screen that inflates getLayoutId() and then, in onCreate, calls its hooks in a fixed
 * order: initOperate, initView, setListener, initData, initLiveDataBus. Subclasses can therefore
 * set up DAOs in initOperate before any data loads. It keeps one loading dialog, built on first
 * show and reused by later show and hide calls.
 */
package com.ixvovex.model.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: QMUITipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initOperate()
        initView()
        setListener()
        initData()
        initLiveDataBus()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun setListener() {}

    open fun initOperate() {}

    open fun initLiveDataBus() {}

    fun showDialogLoading() {
        if (loadingDialog == null) {
            loadingDialog = QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create()
        }
        loadingDialog?.show()
    }

    fun hideDialogLoading() {
        loadingDialog?.dismiss()
    }
}
