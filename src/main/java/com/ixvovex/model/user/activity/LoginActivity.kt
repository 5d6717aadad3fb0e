/*
 * Implements phone-and-password login against a local greenDAO UserData table. initOperate
 * prepares the checkbox icons and the DAO. initData adds a test account from string resources when
 * its phone key is missing. initView builds the agreement text, and tapping it toggles the consent
 * flag. login checks the input and the consent flag, then waits 1.5 s behind a loading dialog. It
 * then verifies the password, saves the phone under the user-info key in SPUtils, posts
 * login_success and finishes.
 */
package com.ixvovex.model.user.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.crush.greendao.UserDataDao
import com.jingewenku.abrahamcaijin.commonutil.AppKeyBoardMgr
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.PrivacyWebActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.ARouterUtil
import com.ixvovex.model.util.DoubleUtils
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.PasswordUtil
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.image.GlideImageLoader
import kotlinx.android.synthetic.main.activity_login.*

/**
 *@Desc 用户登录
 */
class LoginActivity : BaseActivity() {

    // Set in initOperate. Every use goes through safe calls, so while it is null, seeding does
    // nothing and every login attempt reports a wrong phone or password.
    private var mDao: UserDataDao? = null

    /**
     * 是否同意用户协议
     */
    var flag = false
    // These are the checked and unchecked icons drawn left of tvPolicy, swapped as flag toggles.
    var drawable: Drawable? = null
    var unDrawable: Drawable? = null
    override fun getLayoutId() = R.layout.activity_login

    override fun initOperate() {
        drawable = ContextCompat.getDrawable(this, R.mipmap.select3);
        unDrawable = ContextCompat.getDrawable(this, R.mipmap.select2);
        /**
         * 这一步必须要做,否则不会显示.
         */
        drawable?.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        unDrawable?.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        mDao = ThirdLibManager.getGreenDaoSession().userDataDao
    }

    override fun initView() {
        GlideImageLoader.create(ivLogo).loadLocalImageNoPlaceholder(R.mipmap.logo)
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        titleBar.rightTextView.setOnClickListener {
            if (DoubleUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            ARouterUtil.toRegisterActivity()
        }
        // Span offsets below index this 20-character sentence. Range 11 to 15 covers "用户协议" and
        // range 16 to 20 covers "隐私政策", so each link opens the page matching its words.
        var builder = SpannableString("登陆代表您已阅读并同意用户协议和隐私政策")

        //设置颜色
        builder.setSpan(object : ClickableSpan() {

            // Replaces the default link look with blue text and no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //设置文本的颜色
                ds.color = Color.parseColor("#4792f9")

                //设置文本的下划线
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                val intent = Intent(this@LoginActivity, PrivacyWebActivity::class.java)
                intent.putExtra("url", "file:///android_asset/user_agreement.html")
                startActivity(intent)
            }
        }, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置颜色
        builder.setSpan(object : ClickableSpan() {

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //设置文本的颜色
                ds.color = Color.parseColor("#4792f9")

                //设置文本的下划线
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                val intent = Intent(this@LoginActivity, PrivacyWebActivity::class.java)
                intent.putExtra("url", "file:///android_asset/privacy_policy.html")
                startActivity(intent)
            }
        }, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvPolicy.text = builder
        // Without LinkMovementMethod, the ClickableSpan ranges would draw but not respond to taps.
        tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        // Tapping the text flips consent and swaps the left icon to match. login refuses to
        // continue while flag is false.
        tvPolicy.setOnClickListener {
            if (flag) {
                flag = false
                tvPolicy.setCompoundDrawables(unDrawable, null, null, null)
            } else {
                flag = true
                tvPolicy.setCompoundDrawables(drawable, null, null, null)
            }
        }
    }

    override fun initData() {
        val username = getString(R.string.test_username)
        val avatar = getString(R.string.test_avatar)
        val password = getString(R.string.test_password)
        val phone = getString(R.string.test_phone)

        // The phone number is the row key, so once the test phone exists the row is left untouched
        // and nothing is re-inserted.
        if (mDao?.load(phone.toLong()) != null) return
        // Stores the result of PasswordUtil.hash rather than the raw password. login checks input
        // with PasswordUtil.matches, not string equality.
        val userData = UserData(phone.toLong(), PasswordUtil.hash(password), username, avatar, 0, "")
        mDao?.insertOrReplace(userData)
    }

    override fun setListener() {
        btnLogin.setOnClickListener {
            login()
        }

        btnRegister.setOnClickListener {
            if (DoubleUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            ARouterUtil.toRegisterActivity()
        }
    }

    override fun initLiveDataBus() {
        // When registration posts the new UserData, its id is written into the phone field,
        // matching how phone numbers serve as keys here.
        LiveDataBus.get().with("register_success", UserData::class.java)
            .observe(this, {
                edtPhone.setText(it.id.toString())
            })
    }

    // Checks run in order: phone format, then non-empty password, then consent. The first failure
    // shows an error toast and returns before the loading dialog appears.
    private fun login() {
        AppKeyBoardMgr.hideInputMethod(this)
        if (!edtPhone.validate()) {
            XToast.error(this, "请输入正确的手机号！").show()
            return
        }
        if (TextUtils.isEmpty(edtPassword.text.toString())) {
            XToast.error(this, "密码不可以为空！").show()
            return
        }

        if (!flag) {
            XToast.error(this, "请同意并勾选“用户服务协议”！").show()
            return
        }
        showDialogLoading()
        // The lookup runs after a fixed 1500 ms on the main thread. The dialog is hidden first so
        // that both the failure and success paths dismiss it.
        Handler().postDelayed({
            hideDialogLoading()
            // Fields are read again when the delay ends, so any edits made while the dialog was
            // showing are what get checked.
            val phone = edtPhone.text.toString().toLong()
            val userData = mDao?.load(phone)
            // An unknown phone and a wrong password produce the same message.
            if (userData == null || !PasswordUtil.matches(edtPassword.text.toString(), userData.password)) {
                XToast.error(this, "手机号或密码错误！").show()
                return@postDelayed
            }
            XToast.success(this, "登录成功").show()
            // Saves the phone number under the user-info key, then broadcasts login_success so
            // observers can react before this screen closes.
            SPUtils.put(this, SPKeys.getUserInfoKey(this), phone)
            LiveDataBus.get().with("login_success", Boolean::class.java)
                .postValue(true)
            finish()
        }, 1500)
    }
}
