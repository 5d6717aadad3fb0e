/*
 * Edits the logged-in user's name and signature. The id stored under the user key picks the
 * UserData row. Saving updates that row, posts true on "edit_userinfo" and closes the screen.
 */
package com.ixvovex.model.user.activity

import com.crush.greendao.UserDataDao
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.SPUtils
import kotlinx.android.synthetic.main.activity_user_info.*

/**
 *@Desc 个人信息
 */
class UserInfoActivity : BaseActivity() {

    private lateinit var mDao: UserDataDao
    private var mUserData: UserData? = null

    override fun getLayoutId() = R.layout.activity_user_info

    override fun initOperate() {
        mDao = ThirdLibManager.getGreenDaoSession().userDataDao
    }

    override fun initView() {
    }

    override fun initData() {
        // With no login stored, getLong gives 0, no row matches, and mUserData stays null, so both
        // fields show blank.
        val id = SPUtils.getLong(this, SPKeys.getUserInfoKey(this))
        mUserData = mDao.queryBuilder().where(UserDataDao.Properties.Id.eq(id)).unique()
        edtName.setText(mUserData?.userName)
        edtSign.setText(mUserData?.signature)
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        titleBar.rightTextView.setOnClickListener {
            // If no user was loaded, the save tap returns early and never calls update.
            val user = mUserData ?: return@setOnClickListener
            user.userName = edtName.text.toString()
            user.signature = edtSign.text.toString()
            // update writes the row found by its id key, which RegisterActivity set to the phone
            // number.
            mDao.update(user)
            XToast.success(this, "保存成功").show()
            LiveDataBus.get().with("edit_userinfo", Boolean::class.java).postValue(true)
            finish()
        }
    }
}
