/*
 * Clips the image to a rounded rectangle that fills the view; the 8dp radius is turned into pixels
 * once, for example 16px at density 2.
 */
package com.ixvovex.model.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose image is drawn with rounded corners.
 */
class RoundCornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val radius = 8 * resources.displayMetrics.density
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on every draw to follow the current size, and restore removes the
        // clip afterwards.
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
