/*
 * Robolectric tests of the mine tab and the user screens: login, register, user info, feedback,
 * about and the policy web page. User rows live in the DAO's user table, and the logged-in user is
 * the id stored under SPKeys.getUserInfoKey. logIn writes both, so a screen can be tested as
 * logged in without going through LoginActivity. The mine fragment follows login and profile
 * changes, so tests either post login_success themselves or let the screen under test change them,
 * then run the looper before reading the header. For login and update results, the tests advance
 * the looper 1600 ms first.
 */
package com.ixvovex.best

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import com.ixvovex.best.TestSupport.app
import com.ixvovex.best.TestSupport.click
import com.ixvovex.best.TestSupport.dialogTexts
import com.ixvovex.best.TestSupport.idle
import com.ixvovex.best.TestSupport.launch
import com.ixvovex.best.TestSupport.page
import com.ixvovex.best.TestSupport.started
import com.ixvovex.best.TestSupport.startedScreen
import com.ixvovex.best.TestSupport.text
import com.ixvovex.best.TestSupport.texts
import com.ixvovex.best.TestSupport.toast
import com.ixvovex.best.TestSupport.type
import com.ixvovex.best.TestSupport.waitUntil
import com.ixvovex.best.activity.MainActivity
import com.ixvovex.model.base.PrivacyWebActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.fragment.MineFragment
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.user.activity.AboutUsActivity
import com.ixvovex.model.user.activity.FeedbackActivity
import com.ixvovex.model.user.activity.LoginActivity
import com.ixvovex.model.user.activity.RegisterActivity
import com.ixvovex.model.user.activity.UserInfoActivity
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.SPUtils
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * A getter, so each use reads the DAO from the current session rather than one kept from an
     * earlier test.
     */
    private val users get() = ThirdLibManager.getGreenDaoSession().userDataDao
    /**
     * Tab 3 of a freshly launched MainActivity.
     */
    private fun mine() = launch(MainActivity::class.java).page(3, MineFragment::class.java)

    private fun logIn(id: Long, name: String) {
        // insertOrReplace does not fail when the id is already in the table; only the id and the
        // name matter to these tests.
        users.insertOrReplace(UserData(id, "pw", name, "", 0, ""))
        SPUtils.put(app, SPKeys.getUserInfoKey(app), id)
    }

    @Test
    fun mineHeaderFollowsTheLoginAndTheRowsWork() {
        val mine = mine()
        // Logged out, the header shows the login prompt and opens LoginActivity.
        assertEquals("登录/注册", mine.text(R.id.tvName))
        mine.click(R.id.clHeader)
        assertEquals(LoginActivity::class.java.name, startedScreen())
        logIn(13900000000, "小明")
        // Storing the id alone does not change the header; the login_success event makes the
        // fragment read the user again.
        LiveDataBus.get().with("login_success", Boolean::class.java).postValue(true)
        idle()
        assertEquals(listOf("小明", "暂无签名"), listOf(mine.text(R.id.tvName), mine.text(R.id.tvSign)))
        mine.click(R.id.clHeader)
        assertEquals(UserInfoActivity::class.java.name, startedScreen())

        // A 4 KB file in the cache gives the clear action something to remove; afterwards the row
        // reads 0.00KB.
        File(app.cacheDir, "image.bin").writeBytes(ByteArray(4096))
        mine.click(R.id.tvClear)
        waitUntil("the clear-cache tip") { dialogTexts().contains("清理成功") }
        assertEquals("0.00KB", mine.requireView().findViewById<SuperTextView>(R.id.tvClear).rightString)
        mine.click(R.id.tvUpdate)
        // The update check answers after a delay that fits within 1.6 s of looper time.
        idle(1600)
        assertTrue(dialogTexts().contains("已是最新版本"))

        for ((row, screen) in listOf(R.id.tvFeedback to FeedbackActivity::class.java, R.id.tvAbout to AboutUsActivity::class.java)) {
            mine.click(row)
            assertEquals(screen.name, startedScreen())
        }
        // Both policy rows open the web screen with a url into the app's assets.
        for ((row, page) in listOf(R.id.tvYhxy to "user_agreement.html", R.id.tvYszz to "privacy_policy.html")) {
            mine.click(row)
            assertEquals("file:///android_asset/$page", started()!!.getStringExtra("url"))
        }
    }

    @Test
    fun loginChecksInOrderThenLogsInAndUpdatesMine() {
        val mine = mine()
        val login = launch(LoginActivity::class.java)
        // This id is a seeded demo user. Its signature is changed here so that the header later
        // shows a value that came from the table.
        val demo = users.load(13800000000)
        assertEquals("演示用户", demo.userName)
        demo.signature = "每天训练"
        users.update(demo)
        // The checks run in this order: phone format, empty password, agreement, then the password
        // itself. Each tap stops at the first failing check and toasts it.
        login.type(R.id.edtPhone, "1380000")
        login.click(R.id.btnLogin)
        assertEquals("请输入正确的手机号！", toast())
        login.type(R.id.edtPhone, "13800000000")
        login.click(R.id.btnLogin)
        assertEquals("密码不可以为空！", toast())
        login.type(R.id.edtPassword, "secret")
        login.click(R.id.btnLogin)
        assertEquals("请同意并勾选“用户服务协议”！", toast())
        // Tapping tvPolicy ticks the agreement, so the next tap gets past that check.
        login.click(R.id.tvPolicy)
        login.click(R.id.btnLogin)
        idle(1600)
        assertEquals("手机号或密码错误！", toast())
        // A wrong password keeps the screen open.
        assertFalse(login.isFinishing)
        login.type(R.id.edtPassword, "123456")
        login.click(R.id.btnLogin)
        idle(1600)
        assertEquals("登录成功", toast())
        assertTrue(login.isFinishing)
        // A successful login stores the user id. The mine fragment then shows the name and the
        // signature set above without any event posted by the test.
        assertEquals(13800000000, SPUtils.getLong(app, SPKeys.getUserInfoKey(app)))
        // The table does not hold the typed password as it was typed.
        assertNotEquals("123456", users.load(13800000000).password)
        assertEquals(listOf("演示用户", "每天训练"), listOf(mine.text(R.id.tvName), mine.text(R.id.tvSign)))
    }

    @Test
    fun registeredUserComesBackIntoLogin() {
        val login = launch(LoginActivity::class.java)
        login.click(R.id.btnRegister)
        assertEquals(RegisterActivity::class.java.name, startedScreen())
        val register = launch(RegisterActivity::class.java)
        // An 11-digit number that starts with 2 is refused.
        register.type(R.id.edtPhone, "23700000000")
        register.click(R.id.btnRegister)
        assertEquals("请输入正确的手机号！", toast())
        register.type(R.id.edtPhone, "13700000000")
        register.type(R.id.edtPassword, "pw7")
        register.click(R.id.btnRegister)
        // Registering finishes the screen at once; idle then delivers the new phone number to the
        // open login screen.
        assertTrue(register.isFinishing)
        idle()
        assertEquals("13700000000", login.findViewById<EditText>(R.id.edtPhone).text.toString())
        login.type(R.id.edtPassword, "pw7")
        login.click(R.id.tvPolicy)
        login.click(R.id.btnLogin)
        idle(1600)
        assertEquals("登录成功", toast())
        // The newly registered user logs in with the password chosen at registration, and the
        // table does not hold that password as typed.
        assertNotEquals("pw7", users.load(13700000000).password)
    }

    @Test
    fun userInfoEditShowsInMine() {
        logIn(13600000000, "小红")
        val mine = mine()
        val info = launch(UserInfoActivity::class.java)
        // The form opens filled in with the logged-in user's name.
        assertEquals("小红", info.findViewById<EditText>(R.id.edtName).text.toString())
        info.type(R.id.edtName, "大红")
        info.type(R.id.edtSign, "每天训练")
        // The title bar's right text saves the form and finishes the screen.
        info.findViewById<com.wuhenzhizao.titlebar.widget.CommonTitleBar>(R.id.titleBar).rightTextView.performClick()
        idle()
        assertTrue(info.isFinishing)
        assertEquals(listOf("大红", "每天训练"), listOf(mine.text(R.id.tvName), mine.text(R.id.tvSign)))
    }

    @Test
    fun feedbackRefusesEmptyTextAndAcceptsText() {
        val feedback = launch(FeedbackActivity::class.java)
        // Empty content is refused with a toast, and the screen stays open.
        feedback.click(R.id.btnSubmit)
        assertEquals("请输入反馈内容！", toast())
        assertFalse(feedback.isFinishing)
        feedback.type(R.id.edtContent, "希望多些视频")
        feedback.click(R.id.btnSubmit)
        assertEquals("提交成功~", toast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun aboutShowsVersionCopiesEmailAndOpensPages() {
        val about = launch(AboutUsActivity::class.java)
        // The version line is the manifest's versionName after 版本号：.
        assertTrue(texts(about).containsAll(listOf("版本号：1.0.0", "©2021 格斗拳击")))
        // Tapping the email row copies it to the clipboard and shows a toast.
        about.click(R.id.tvEmail)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("service@example.com", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制到粘贴板", toast())
        for ((row, page) in listOf(R.id.tvUser to "user_agreement.html", R.id.tvPrivacy to "privacy_policy.html")) {
            about.click(row)
            assertEquals("file:///android_asset/$page", started()!!.getStringExtra("url"))
        }
    }

    @Test
    fun privacyPageTitleFollowsTheUrlAndLoadsTheAsset() {
        for ((page, title) in listOf("privacy_policy.html" to "隐私政策", "user_agreement.html" to "用户协议")) {
            val url = "file:///android_asset/$page"
            val web = launch(PrivacyWebActivity::class.java, Intent().putExtra("url", url))
            // The title follows which asset the url names, and that asset contains the same title.
            assertTrue(texts(web).contains(title))
            assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl)
            assertTrue(app.assets.open(page).reader().readText().contains(title))
        }
    }
}
