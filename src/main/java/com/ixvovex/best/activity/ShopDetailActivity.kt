/*
 * Shows one product passed in as a serialized ShopBean extra, and makes its buy button open a
 * coupon link fetched in two network steps. initData fills the views and starts getCouponUrl. That
 * method's background thread requests a converted link and hands the response to the main thread
 * through mHandler. The parsed link then goes to getShareUrl, which repeats the same pattern and
 * stores coupon_click_url. The buy button does nothing until both steps have stored a link; after
 * that, getCoupon opens it in an installed app through a custom scheme, or otherwise in
 * BaseWebActivity.
 */
package com.ixvovex.best.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.crush.greendao.UserDataDao
import com.jingewenku.abrahamcaijin.commonutil.AppLogMessageMgr
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.best.R
import com.ixvovex.best.data.ShopBean
import com.ixvovex.best.data.TaoUrl
import com.ixvovex.best.data.TbkBean
import com.ixvovex.best.util.GsonUtil
import com.ixvovex.best.util.HttpUtil
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.BaseWebActivity
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader
import kotlinx.android.synthetic.main.shop_detail_layout.*

class ShopDetailActivity : BaseActivity() {
    // Set in initData and read by getCouponUrl's worker thread to build the request.
    private lateinit var data: ShopBean
    private var userId: Long = 0
    private lateinit var mDao: UserDataDao
    // Filled only by updateView; stays null when no row matches the stored user id.
    private var mUserData: UserData? = null
    private var loadingDialog: QMUITipDialog? = null
    // Created with the activity, so work posted here from the worker threads runs on the thread
    // that owns the views and coupon_click_url.
    private var mHandler = Handler()
    // Empty until getShareUrl parses a response; getCoupon treats empty as not ready and returns.
    private var coupon_click_url = ""

    override fun initView() {
        mDao = ThirdLibManager.getGreenDaoSession().getUserDataDao()
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在请求")
            .create()
        // Makes the main image square by setting its height to the screen width.
        ScreenUtil.setViewHeight(ivShop, ScreenUtil.getScreenWidth(this@ShopDetailActivity))
        tvBuy.setOnClickListener {
            getCoupon()
        }
    }

    private fun getCoupon() {
        if (TextUtils.isEmpty(coupon_click_url)) {
            return
        }
        if (isPkgInstalled("com.taobao.taobao")) {
            val shareUrl: String = coupon_click_url.replace("https://",
                ""
            )
            gotoShop(this@ShopDetailActivity, "taobao://$shareUrl")
        } else {
            val intent = Intent(this@ShopDetailActivity,
                BaseWebActivity::class.java
            )
            intent.putExtra("url", coupon_click_url)
            startActivity(intent)
        }
    }

    // Returns true only if getPackageInfo finds the package; NameNotFoundException is caught and
    // reported as false.
    fun isPkgInstalled(pkgName: String): Boolean {
        var packageInfo: PackageInfo? =
            null
        try {
            packageInfo = packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            packageInfo = null
            e.printStackTrace()
        }
        return if (packageInfo == null) {
            false
        } else {
            true
        }
    }

    // Any failure to start the intent, such as no activity handling the URI, is caught and
    // printed, so the tap then has no visible effect.
    fun gotoShop(activity: Activity, url: String?) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun initData() {
        // The cast requires the launching intent to carry a ShopBean under "data".
        data = intent.getSerializableExtra("data") as ShopBean
        // Started before the views are filled, so the network round trips overlap with the binding
        // below.
        getCouponUrl()
        GlideImageLoader.create(ivShop).loadImage(data.pict_url)
        titleBar.getCenterTextView().setText(data.title)
        btnNow.setText("券后价" + data.quanhou_jiage)
        // A user_type of "0" picks one price label prefix and logo; any other value picks the
        // other. setBounds is needed because setCompoundDrawables draws nothing for a drawable
        // without bounds.
        if (data.user_type == "0") {
            tvOr.setText("淘宝价" + data.size)
            tvTitle.setText(data.title)
            var img: Drawable? = ContextCompat.getDrawable(this@ShopDetailActivity, R.mipmap.logo_tb)
            img?.setBounds(0, 0, img.minimumWidth, img.minimumHeight);
            tvTitle.setCompoundDrawables(img, null, null, null);
        } else {
            tvOr.setText("天猫价" + data.size)
            tvTitle.setText(data.title)
            var img: Drawable? = ContextCompat.getDrawable(this@ShopDetailActivity, R.mipmap.tmallico)
            img?.setBounds(0, 0, img.minimumWidth, img.minimumHeight);
            tvTitle.setCompoundDrawables(img, null, null, null);
        }
        tvDesc.setText(data.jianjie)
        tvVolume.setText("月售" + data.volume)
        GlideImageLoader.create(ivShopIcon).loadCircleImage(data.shopIcon)
        tvShopName.setText(data.shop_title)
        val pcDescContent = data.pcDescContent
        // Detail images come from pcDescContent when it is non-empty, otherwise from small_images.
        // Both are '|'-separated lists, and each entry gets its own full-width ImageView in
        // llDesc.
        if (TextUtils.isEmpty(pcDescContent)) {
            val strings = data.small_images.split("|")
            for (string in strings) {
                val image = ImageView(this)
                image.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                GlideImageLoader.create(image).loadImage(string)
                llDesc.addView(image)
            }
        } else {
            val strings = pcDescContent.split("|")
            for (string in strings) {
                val image = ImageView(this)
                image.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                GlideImageLoader.create(image).loadImage("https:$string")
                llDesc.addView(image)
            }
        }
    }

    // Computes a scale that fits the decoded file to the screen width. Each of the four branches
    // returns screenWidth / bitmapWidth: on a 1080-wide screen that is 0.5 for a 2160-wide image
    // and 2.0 for a 540-wide one. The result is 1.0 when no branch matches, for example when the
    // bitmap is exactly screen-wide and no taller than the screen.
    fun getInitImageScale(imagePath: String?): Float {
        val bitmap = BitmapFactory.decodeFile(imagePath)
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        // 如果超出屏幕
        if (bitmapWidth > screenWidth && bitmapHeight
            > screenHeight
        ) {
            return screenWidth * 1.0f / bitmapWidth
        }
        if (bitmapWidth < screenWidth && bitmapHeight
            < screenHeight
        ) {
            return screenWidth * 1.0f / bitmapWidth
        }
        if (bitmapWidth <= screenWidth && bitmapHeight
            > screenHeight
        ) {
            return screenWidth * 1.0f / bitmapWidth
        }
        if (bitmapWidth > screenWidth && bitmapHeight
            <= screenHeight
        ) {
            return screenWidth * 1.0f / bitmapWidth
        }
        return 1.0f
    }

    override fun getLayoutId(): Int {
        return R.layout.shop_detail_layout
    }

    override fun initLiveDataBus() {
    }

    private fun updateView() {
        userId = SPUtils.getLong(this, SPKeys.getUserInfoKey(this))
        // Finds the row whose Id equals the stored user id; unique() gives null when nothing
        // matches.
        val unique = mDao.queryBuilder()?.where(UserDataDao.Properties.Id.eq(userId))
            ?.unique()
        mUserData = unique
    }

    override fun setListener() {
        titleBar.getLeftImageButton().setOnClickListener(View.OnClickListener { view: View? -> finish() })
        tvKefu.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:" + "4001234567")
            intent.data = data
            startActivity(intent)
        }
    }
    private fun getCouponUrl() {
        // The request runs off the main thread. Parsing happens back on the main thread through
        // mHandler, and a parse failure is only printed, which leaves coupon_click_url empty.
        object : Thread() {
            override fun run() {
                // The product's tao_id is sent as num_iid; the response is expected to carry a url
                // field for the next step.
                val url =
                    "https://api.zhetaoke.com:10001/api/open_gaoyongzhuanlian.ashx?appkey=YOUR_APP_KEY&sid=YOUR_SID&pid=YOUR_PID&num_iid=" + data.tao_id + "&signurl=1"
                val s = HttpUtil.sendGet(url, "utf-8")
                mHandler.post(object : Thread() {
                    override fun run() {
                        try {
                            val taoUrl: TaoUrl? =
                                GsonUtil.GsonToBean<TaoUrl>(s, TaoUrl::class.java)
                            getShareUrl(taoUrl?.url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        AppLogMessageMgr.d("xyw", s)
                    }
                })
            }
        }.start()
    }

    // Second step: fetches the link from the first response and stores the nested
    // coupon_click_url. If any field on that path is missing, !! throws; the exception is caught,
    // so the previous value stays.
    fun getShareUrl(url: String?) {
        object : Thread() {
            override fun run() {
                val s = HttpUtil.sendGet(url, "utf-8")
                mHandler.post(object : Thread() {
                    override fun run() {
                        try {
                            val tbkBean: TbkBean? =
                                GsonUtil.GsonToBean<TbkBean>(s, TbkBean::class.java)
                            coupon_click_url = tbkBean?.getTbk_privilege_get_response()?.result?.data?.coupon_click_url!!
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        AppLogMessageMgr.d("xyw", s)
                    }
                })
            }
        }.start()
    }
}
