package com.ixvovex.best.viewbinder

import android.content.Intent
import android.widget.TextView
import com.ixvovex.best.R
import com.ixvovex.model.util.image.GlideImageLoader

/**
 * One list row: cover, title and a second line. A tap opens detail with the row's id as the
 * Long "id" extra.
 */
class ListRowViewBinder<T : Any>(private val detail: Class<*>, private val toRow: (T) -> Row) :
    BaseLayoutBinder<T>(R.layout.list_row_item) {

    /**
     * The shape every list row is mapped to. A null title or subtitle shows as empty text.
     */
    class Row(val id: Long, val cover: String?, val title: String?, val subtitle: String?)

    override fun onBindViewHolder(holder: BaseViewHolder<T>, item: T) {
        val row = toRow(item)
        GlideImageLoader.create(holder[R.id.ivCover]).loadImage(row.cover)
        holder.get<TextView>(R.id.tvTitle).text = row.title
        holder.get<TextView>(R.id.tvSubtitle).text = row.subtitle
        /**
         * Set on every bind, so a recycled row opens the item it currently shows.
         */
        holder.itemView.setOnClickListener {
            holder.context.startActivity(Intent(holder.context, detail).putExtra("id", row.id))
        }
    }
}
