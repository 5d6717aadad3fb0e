/*
 * Serves PictureSelector's image loading through Glide from one shared instance. The private
 * constructor means createGlideEngine is the only way to get it.
 */
package com.ixvovex.model.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixvovex.model.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector's images, loaded through Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        // Loads into imageView exactly as the three-argument overload does.
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder covers and grid cells are cropped to fill the view and show placeholder_color
        // until the image arrives.
        Glide.with(context).load(url).centerCrop().placeholder(R.color.placeholder_color).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().placeholder(R.color.placeholder_color).into(imageView)
    }

    companion object {
        /**
         * Created once, when the companion loads, so every caller shares this engine.
         */
        private val instance = GlideEngine()

        fun createGlideEngine() = instance
    }
}
