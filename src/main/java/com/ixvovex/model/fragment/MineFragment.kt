/*
 * Drives the "mine" tab: a user header, the cache size and links to feedback, about, agreement,
 * privacy and update screens. updateUser looks up the stored user id in the greenDAO user table
 * and fills the header, or shows the logged-out state when no row matches. Login and profile-edit
 * events from LiveDataBus re-run that lookup. Cache clearing is split in two: a tap shows the
 * shared loading dialog and starts FileUtil's clear, and only the "key_clear_cache_success" event
 * dismisses the dialog, refreshes the size and shows a success tip.
 */
package com.ixvovex.model.fragment

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.crush.greendao.UserDataDao
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.base.PrivacyWebActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.user.activity.AboutUsActivity
import com.ixvovex.model.user.activity.FeedbackActivity
import com.ixvovex.model.util.ARouterUtil
import com.ixvovex.model.util.FileUtil
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.image.GlideImageLoader
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment() {
    // Assigned in initView; while it is null, the safe-call chain in updateUser yields null and
    // the logged-out header shows.
    private var mDao: UserDataDao? = null
    private var mUserData: UserData? = null
    private var loadingDialog: QMUITipDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initData() {
        updateUser()
        setCacheSize()
    }

    override fun initView() {
        mDao = ThirdLibManager.getGreenDaoSession().userDataDao
        // Built once and shared by the cache-clear and update flows, so each show is matched by a
        // dismiss on this same instance.
        loadingDialog = QMUITipDialog.Builder(
            context
        ).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在加载")
            .create()
    }

    private fun setCacheSize () {
        // Re-read after every successful clear, so the row reflects what FileUtil reports at that
        // moment.
        tvClear.setRightString(FileUtil.getCacheSize(requireContext()))
    }

    override fun initLiveDataBus() {
        // The Boolean payload is ignored; any event simply triggers a fresh database lookup of the
        // current user.
        LiveDataBus.get().with("login_success", Boolean::class.java).observe(this) {
            updateUser()
        }
        LiveDataBus.get().with("edit_userinfo", Boolean::class.java).observe(this) {
            updateUser()
        }
        LiveDataBus.get().with("key_clear_cache_success", Boolean::class.java).observe(this, Observer {
            loadingDialog?.dismiss()
            setCacheSize()
            // This event ends the clear started in setListener; without it the loading dialog
            // would stay on screen.
            val tipDialog = QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("清理成功")
                .create()
            tipDialog.show()
            // A no-argument Handler binds to the current thread's looper, here the main thread, so
            // the tip closes itself after 800 ms.
            Handler().postDelayed({
                tipDialog.dismiss()
            }, 800)
        })
    }

    private fun updateUser() {
        val id = SPUtils.getLong(requireContext(), SPKeys.getUserInfoKey(requireContext()))
        // greenDAO's unique() returns null when no row has this id, which is what selects the
        // logged-out branch below.
        mUserData = mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(id))?.unique()
        if(mUserData == null) {
            ivAvatar.setImageResource(R.mipmap.avatar)
            tvName.text = "登录/注册"
            tvSign.text = ""
        } else {
            GlideImageLoader.create(ivAvatar).loadCirclePortrait(mUserData!!.portrait)
            tvName.text = mUserData!!.getUserName()
            // Both a null and an empty signature fall to the placeholder text.
            if (TextUtils.isEmpty(mUserData!!.signature)) {
                tvSign.text = "暂无签名"
            } else {
                tvSign.text = mUserData!!.signature
            }
        }
    }

    override fun setListener() {
        clHeader.setOnClickListener {
            ARouterUtil.toUserInfoActivity(requireContext())
        }

        tvFeedback.setOnClickListener{
            startActivity(Intent(activity, FeedbackActivity::class.java))
        }

        tvClear.setOnClickListener {
            loadingDialog?.show() 
            // This only starts the clear; the loading dialog is dismissed later by the
            // "key_clear_cache_success" observer.
            FileUtil.clearImageAllCache(requireContext())
        }

        tvAbout.setOnClickListener {
            startActivity(Intent(activity, AboutUsActivity::class.java))
        }

        tvYhxy.setOnClickListener {
            val intent = Intent(activity, PrivacyWebActivity::class.java)
            // This path does not end in privacy_policy.html, so PrivacyWebActivity shows the
            // agreement title.
            intent.putExtra("url", "file:///android_asset/user_agreement.html")
            startActivity(intent)
        }

        tvYszz.setOnClickListener {
            val intent = Intent(activity, PrivacyWebActivity::class.java)
            // The privacy_policy.html suffix is what makes PrivacyWebActivity pick the privacy
            // title.
            intent.putExtra("url", "file:///android_asset/privacy_policy.html")
            startActivity(intent)
        }

        // No real update check: shows loading, then always reports the latest version
        tvUpdate.setOnClickListener {
            loadingDialog?.show()
            // The loading dialog shows for 1500 ms, then the tip for 800 ms, about 2.3 seconds in
            // all.
            Handler().postDelayed({
                loadingDialog?.dismiss()
                val tipDialog = QMUITipDialog.Builder(activity)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("已是最新版本")
                    .create()
                tipDialog.show()
                Handler().postDelayed({
                    tipDialog.dismiss()
                }, 800)
            }, 1500)
        }
    }
}
