/*
 * Binds one product row. It loads the product picture through Glide and fills the title, the two
 * prices, the coupon label and the monthly sales count from item.data. A click anywhere on the row
 * opens the detail screen and passes that data object along.
 */
package com.ixvovex.best.viewbinder

import android.content.Intent
import android.graphics.Paint
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.ixvovex.best.R
import com.ixvovex.best.activity.ShopDetailActivity
import com.ixvovex.best.data.ShopItem
import com.ixvovex.model.util.image.GlideImageLoader
import com.ixvovex.model.view.RoundCornerImageView

/**
 * 商品item
 */
class ShopItemViewBinder : BaseLayoutBinder<ShopItem>(R.layout.shop_view_binder_item) {
    override fun onBindViewHolder(holder: BaseViewHolder<ShopItem>, item: ShopItem) {
        val data = item.data

        holder.get<RoundCornerImageView>(com.yiquantiyu.st.R.id.ivShop).also {
            GlideImageLoader.create(it).loadImage(data.pict_url)
        }
        holder.get<TextView>(com.ixvovex.model.R.id.tvTitle).text = data.title
        // Prices are shown with a yen sign in front, so a quanhou_jiage of 9.9 displays as ¥9.9.
        holder.get<TextView>(R.id.tvNow).text = "¥" + data.quanhou_jiage
        holder.get<TextView>(R.id.tvAfter).apply {
            text = "¥" + data.size
            // OR-ing the flag adds the strike-through and keeps the paint's existing flags.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // A coupon_info_money of 5 displays as 5元券.
        holder.get<QMUIRoundButton>(R.id.btnCoupon).text = data.coupon_info_money + "元券"
        holder.get<TextView>(com.yiquantiyu.st.R.id.tvVolume).text = "月售" + data.volume
        holder.get<ConstraintLayout>(R.id.clItem).setOnClickListener {
            val intent = Intent(holder.context, ShopDetailActivity::class.java)
            // The data object goes into the intent as an extra, so its type must be one that
            // putExtra accepts, such as Serializable or Parcelable.
            intent.putExtra("data", data)
            holder.context.startActivity(intent)
        }
    }
}
