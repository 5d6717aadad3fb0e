/*
 * Robolectric tests of the gold screens: the price and login-gated recycle button on ThirdFragment
 * and RecycleActivity, the recycle form's field checks and photo step, banner heights, and closing
 * by the back arrow. TestSupport helpers launch screens, click, idle the looper and read the
 * latest toast and started screen.
 */
package com.ixvovex.best

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixvovex.best.TestSupport.app
import com.ixvovex.best.TestSupport.click
import com.ixvovex.best.TestSupport.idle
import com.ixvovex.best.TestSupport.launch
import com.ixvovex.best.TestSupport.startedScreen
import com.ixvovex.best.TestSupport.toast
import com.ixvovex.best.TestSupport.views
import com.ixvovex.best.TestSupport.waitUntil
import com.ixvovex.best.activity.GoldCharmActivity
import com.ixvovex.best.activity.GoldTouziActivity
import com.ixvovex.best.activity.RecycleActivity
import com.ixvovex.best.activity.RecycleDetailActivity
import com.ixvovex.best.activity.SafeActivity
import com.ixvovex.best.fragment.ThirdFragment
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.user.activity.GoldStudyActivity
import com.ixvovex.model.user.activity.LoginActivity
import com.ixvovex.model.util.SPUtils
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GoldTest {

    /** The price shown, then the recycle button: login first, the form once logged in. */
    private fun assertPriceAndRecycle(screen: Activity) {
        // waitUntil polls until the loaded price text is exactly 440.0, so the shown format of the
        // Double must match.
        waitUntil("the price") { screen.findViewById<TextView>(R.id.tvPrice).text == "440.0" }
        screen.click(R.id.ivRecycle)
        // With no stored user id, the button toasts and opens LoginActivity instead of the form.
        assertEquals("请先登录哦~", toast())
        assertEquals(LoginActivity::class.java.name, startedScreen())
        // A non-zero id under the user key counts as logged in, so the same click now opens
        // RecycleDetailActivity.
        SPUtils.put(app, SPKeys.getUserInfoKey(app), 13800000000)
        screen.click(R.id.ivRecycle)
        assertEquals(RecycleDetailActivity::class.java.name, startedScreen())
    }

    @Test
    fun recyclePriceAndButtonOnTheTabAndTheScreen() {
        val host = launch(FragmentActivity::class.java)
        // commitNow attaches the fragment at once, so its views exist before the price check.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ThirdFragment()).commitNow()
        assertPriceAndRecycle(host)
        // The id goes back to 0 so the activity run also starts logged out, as the helper's first
        // click expects.
        SPUtils.put(app, SPKeys.getUserInfoKey(app), 0)
        assertPriceAndRecycle(launch(RecycleActivity::class.java))
    }

    private fun pick(form: Activity, row: Int, which: Int) {
        form.click(row)
        // Takes the latest dialog's menu rows in view order and clicks the one at index which.
        views(ShadowDialog.getLatestDialog().window!!.decorView, QMUIDialogMenuItemView::class.java)[which].performClick()
        idle()
    }

    private fun submitSays(form: Activity, message: String) {
        form.click(R.id.mRoundButton)
        assertEquals(message, toast())
    }

    @Test
    fun recycleFormReportsTheFirstMissingFieldThenSubmits() {
        val form = launch(RecycleDetailActivity::class.java)
        val rows = listOf(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5)
        // missing and chosen line up with rows. Each submit must name the first row still unset;
        // picking option index 1 must then show that choice as the row's right text.
        val missing = listOf("请选择黄金品牌！", "请选择品类！", "请选择成色！", "请选择发票证件！", "请选择产品外观！")
        val chosen = listOf("周大福", "黄金饰品", "18K金", "仅有证书", "有划痕或磨损")
        for (i in rows.indices) {
            submitSays(form, missing[i])
            pick(form, rows[i], 1)
            assertEquals(chosen[i], form.findViewById<SuperTextView>(rows[i]).rightString)
        }
        submitSays(form, "请添加产品照片！")
        form.click(R.id.ivPhoto1)
        // The picker's result listener is called directly with one local image, so no real picker
        // has to run.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = "/sdcard/gold.jpg" }))
        form.click(R.id.ivPhoto1)
        // A later cancel must not undo the chosen photo, since the next submit still succeeds.
        PictureSelectionConfig.listener.onCancel()
        form.click(R.id.mRoundButton)
        // The result toast and finish are only checked after the looper has advanced 2100 ms.
        idle(2100)
        assertEquals("提交成功~", toast())
        assertTrue(form.isFinishing)
    }

    @Test
    fun goldBannersAreHalfAsHighAsTheScreenIsWide() {
        for (screen in listOf(GoldCharmActivity::class.java, GoldTouziActivity::class.java)) {
            val banner = launch(screen).findViewById<ImageView>(R.id.ivBanner)
            // A 1080-pixel-wide screen needs a 540-pixel banner; integer division rounds odd
            // widths down.
            assertEquals(app.resources.displayMetrics.widthPixels / 2, banner.layoutParams.height)
        }
    }

    @Test
    fun safetyAndStudyPagesCloseByTheBackArrow() {
        for (screen in listOf(SafeActivity::class.java, GoldStudyActivity::class.java)) {
            val page = launch(screen)
            // Checking the page is still open first shows that the back-arrow tap is what finishes
            // it.
            assertFalse(page.isFinishing)
            page.findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.performClick()
            assertTrue(page.isFinishing)
        }
    }
}
