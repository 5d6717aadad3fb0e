/*
 * Collects a gold recycling request from five option dialogs and up to three photos. Each row's
 * click opens a single-choice dialog that starts checked at the stored index, and a pick updates
 * that row's index, label and right-hand text. The three photo views set photoType before calling
 * choosePhoto, so the selector callback knows which path field and view to fill. Submit checks the
 * five labels in order, then requires at least one photo, shows the loading dialog, and after two
 * seconds shows success and closes the screen.
 */
package com.ixvovex.best.activity

import android.os.Handler
import android.text.TextUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.xuexiang.xui.widget.toast.XToast
import com.ixvovex.best.R
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.GlideEngine
import com.ixvovex.model.util.image.GlideImageLoader
import kotlinx.android.synthetic.main.recycle_detail_layout.*

class RecycleDetailActivity : BaseActivity() {
    private var loadingDialog: QMUITipDialog? = null
    // Selected labels. An empty string means no choice yet, which is exactly what the submit check
    // tests.
    private var str1: String = ""
    private var str2: String = ""
    private var str3: String = ""
    private var str4: String = ""
    private var str5: String = ""

    // Option lists for the five dialogs. Each index field stores a position in the matching array.
    private val item1 = arrayOf(
        "中国黄金",
        "周大福",
        "老凤祥",
        "周生生",
        "老庙黄金",
        "周大生",
        "其他"
    )
    private val item2 = arrayOf(
        "金条",
        "黄金饰品",
        "其他"
    )
    private val item3 = arrayOf(
        "Au999及以上",
        "18K金",
        "23K金",
        "Au99及以上",
    )
    private val item4 = arrayOf(
        "仅有发票",
        "仅有证书",
        "发票证书都有",
        "都无",
    )
    private val item5 = arrayOf(
        "包装完好",
        "有划痕或磨损",
        "弯曲/缺失/断裂等",
    )
    // -1 is the starting value passed to setCheckedIndex before any pick, and it is not a valid
    // position in any array.
    private var index1: Int = -1
    private var index2: Int = -1
    private var index3: Int = -1
    private var index4: Int = -1
    private var index5: Int = -1
    override fun getLayoutId(): Int = R.layout.recycle_detail_layout

    override fun initData() {
    }

    override fun initView() {
        // Built once and reused by the submit handler, which calls it with a safe call, so a null
        // dialog is skipped.
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在请求...")
            .create()
        tv1.setOnClickListener {
            // Reopening the dialog checks the previous pick. Choosing which = 2, for example,
            // stores index1 = 2 and str1 = item1[2], and shows that label on the row.
            QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(index1)
                .addItems(item1) { dialog, which ->
                    index1 = which
                    str1 = item1[which]
                    tv1.setRightString(str1)
                    dialog.dismiss()
                }
                .create().show()
        }
        // tv2 to tv5 repeat tv1's logic, each with its own array, index and label field.
        tv2.setOnClickListener {
            QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(index2)
                .addItems(item2) { dialog, which ->
                    index2 = which
                    str2 = item2[which]
                    tv2.setRightString(str2)
                    dialog.dismiss()
                }
                .create().show()
        }
        tv3.setOnClickListener {
            QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(index3)
                .addItems(item3) { dialog, which ->
                    index3 = which
                    str3 = item3[which]
                    tv3.setRightString(str3)
                    dialog.dismiss()
                }
                .create().show()
        }
        tv4.setOnClickListener {
            QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(index4)
                .addItems(item4) { dialog, which ->
                    index4 = which
                    str4 = item4[which]
                    tv4.setRightString(str4)
                    dialog.dismiss()
                }
                .create().show()
        }
        tv5.setOnClickListener {
            QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(index5)
                .addItems(item5) { dialog, which ->
                    index5 = which
                    str5 = item5[which]
                    tv5.setRightString(str5)
                    dialog.dismiss()
                }
                .create().show()
        }
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        ivPhoto.setOnClickListener {
            // photoType must be set before choosePhoto, because the shared result callback reads
            // it to pick the target field and view.
            photoType = 1
            choosePhoto()
        }
        ivPhoto1.setOnClickListener {
            photoType = 2
            choosePhoto()
        }
        ivPhoto2.setOnClickListener {
            photoType = 3
            choosePhoto()
        }

        mRoundButton.setOnClickListener {
            // The when stops at the first empty value, so at most one error toast shows, in field
            // order. If no branch matches, execution falls through to submission.
            when {
                TextUtils.isEmpty(str1) -> {
                    XToast.error(this, "请选择黄金品牌！").show()
                    return@setOnClickListener
                }
                TextUtils.isEmpty(str2) -> {
                    XToast.error(this, "请选择品类！").show()
                    return@setOnClickListener
                }
                TextUtils.isEmpty(str3) -> {
                    XToast.error(this, "请选择成色！").show()
                    return@setOnClickListener
                }
                TextUtils.isEmpty(str4) -> {
                    XToast.error(this, "请选择发票证件！").show()
                    return@setOnClickListener
                }
                TextUtils.isEmpty(str5) -> {
                    XToast.error(this, "请选择产品外观！").show()
                    return@setOnClickListener
                }
                // Any one of the three photo paths is enough to pass this check.
                TextUtils.isEmpty(url1) && TextUtils.isEmpty(url2) && TextUtils.isEmpty(url3) -> {
                    XToast.error(this, "请添加产品照片！").show()
                    return@setOnClickListener
                }
            }
            loadingDialog?.show()
            // After a 2000 ms delay on the current thread's looper, the dialog closes, a success
            // toast shows and the activity finishes. No request is made in this code.
            Handler().postDelayed({
                loadingDialog?.dismiss()
                XToast.success(this, "提交成功~").show()
                finish()
            }, 2000)
        }
    }

    // 选中图片要放入的位置：1 -> ivPhoto，2 -> ivPhoto1，3 -> ivPhoto2
    private var photoType = 1
    // Local paths of picked images, one per photo slot. Each stays empty until a photo is chosen
    // for that slot.
    private var url1 : String = ""
    private var url2 : String = ""
    private var url3 : String = ""

    private fun choosePhoto() {
        // Opens the gallery for one image, with a camera button, preview and a 1:1 crop ratio,
        // loading thumbnails through Glide.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .previewImage(true)//是否可预览图片
            .isCamera(true)//是否显示拍照按钮
            .hideBottomControls(true)//隐藏uCrop工具栏
            .withAspectRatio(1, 1)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .scaleEnabled(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // Takes the first entry, since single selection mode returns one image.
                    val image: LocalMedia = result!![0]
                    // photoType 2, for example, stores the path in url2 and shows it in ivPhoto1.
                    // Any other value changes nothing.
                    when (photoType) {
                        1 -> {
                            url1 = image.path
                            GlideImageLoader.create(ivPhoto).loadImage(url1)
                        }
                        2 -> {
                            url2 = image.path
                            GlideImageLoader.create(ivPhoto1).loadImage(url2)
                        }
                        3 -> {
                            url3 = image.path
                            GlideImageLoader.create(ivPhoto2).loadImage(url3)
                        }
                    }
                }

                // Cancelling leaves the slot's earlier path and image unchanged.
                override fun onCancel() {
                }
            })
    }
}
