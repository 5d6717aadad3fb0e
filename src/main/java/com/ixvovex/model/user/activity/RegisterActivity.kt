/*
 * Registers a user locally. Once the phone and password checks pass, a UserData keyed by the phone
 * number is saved and posted on "register_success".
 */
package com.ixvovex.model.user.activity

import android.text.TextUtils
import com.crush.greendao.UserDataDao
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.PasswordUtil
import kotlinx.android.synthetic.main.activity_register.*

/**
 *@Desc 用户注册
 */
class RegisterActivity : BaseActivity() {

    private lateinit var mDao: UserDataDao

    override fun getLayoutId() = R.layout.activity_register

    override fun initOperate() {
        // initOperate runs before setListener in BaseActivity.onCreate, so mDao is set before any
        // click can reach register.
        mDao = ThirdLibManager.getGreenDaoSession().userDataDao
    }

    override fun initView() {
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        btnRegister.setOnClickListener {
            register()
        }
    }

    private fun register() {
        if (!edtPhone.validate()) {
            XToast.error(this, "请输入正确的手机号！").show()
            return
        }
        if (TextUtils.isEmpty(edtPassword.text.toString())) {
            XToast.error(this, "密码不可以为空！").show()
            return
        }
        val phone = edtPhone.text.toString().toLong()
        // For 13800000000 the id is 13800000000 and the userName is "13800000000"; the password is
        // stored as PasswordUtil's salted hash; portrait and signature start empty, and sex starts
        // at 0.
        val userData = UserData(phone, PasswordUtil.hash(edtPassword.text.toString()), phone.toString(), "", 0, "")
        // Because this is insertOrReplace, registering a number that already exists overwrites
        // that user's row.
        mDao.insertOrReplace(userData)
        XToast.success(this, "注册成功").show()
        LiveDataBus.get().with("register_success", UserData::class.java).postValue(userData)
        finish()
    }

    override fun initData() {
    }
}
