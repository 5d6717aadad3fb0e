/*
 * Any stored user id other than 0, the default for a missing key, counts as logged in. The login
 * and register screens start from the application context, which is not an activity, so
 * FLAG_ACTIVITY_NEW_TASK is added.
 */
package com.ixvovex.model.util

import android.content.Context
import android.content.Intent
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.user.activity.LoginActivity
import com.ixvovex.model.user.activity.RegisterActivity
import com.ixvovex.model.user.activity.UserInfoActivity

object ARouterUtil {

    fun isLogin(context: Context): Boolean = SPUtils.getLong(context, SPKeys.getUserInfoKey(context)) != 0L

    fun toLoginActivity() {
        startFromApplication(LoginActivity::class.java)
    }

    fun toRegisterActivity() {
        startFromApplication(RegisterActivity::class.java)
    }

    /** A logged-out user is sent to the login screen instead. */
    fun toUserInfoActivity(context: Context) {
        if (isLogin(context)) {
            context.startActivity(Intent(context, UserInfoActivity::class.java))
        } else {
            toLoginActivity()
        }
    }

    private fun startFromApplication(cls: Class<*>) {
        // ThirdLibManager.init must already have run; otherwise reading this lateinit context
        // throws.
        val context = ThirdLibManager.context
        context.startActivity(Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
