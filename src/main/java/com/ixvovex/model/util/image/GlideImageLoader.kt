/*
 * Wraps one ImageView so callers write create(view).loadX(url). Each method starts a Glide request
 * scoped to that view, differing only in placeholder, crop or error image.
 */
package com.ixvovex.model.util.image

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ixvovex.model.R

class GlideImageLoader private constructor(private val imageView: ImageView) {

    fun loadImage(url: String?) {
        Glide.with(imageView).load(url).placeholder(R.color.placeholder_color).into(imageView)
    }

    fun loadCircleImage(url: String?) {
        Glide.with(imageView).load(url).placeholder(R.color.placeholder_color).circleCrop().into(imageView)
    }

    fun loadCirclePortrait(url: String?) {
        // The avatar covers both loading and failure, so a null or broken url still ends as a
        // round avatar.
        Glide.with(imageView).load(url).placeholder(R.mipmap.avatar).error(R.mipmap.avatar).circleCrop().into(imageView)
    }

    fun loadImageForColorPlaceholder(url: String?) {
        // One base_color drawable fills the view while loading and on failure.
        val color = ColorDrawable(ContextCompat.getColor(imageView.context, R.color.base_color))
        Glide.with(imageView).load(url).placeholder(color).error(color).into(imageView)
    }

    fun loadLocalImageNoPlaceholder(resId: Int) {
        Glide.with(imageView).load(resId).into(imageView)
    }

    companion object {
        fun create(imageView: ImageView) = GlideImageLoader(imageView)
    }
}
