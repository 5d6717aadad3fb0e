package com.ixvovex.best.adapter

import me.drakeet.multitype.MultiTypeAdapter

/**
 * A MultiType list of data rows; wrap turns a row into the item that its binder is registered for.
 */
open class DataListAdapter<T : Any>(data: List<T>, private val wrap: (T) -> Any = { it }) : MultiTypeAdapter() {

    init {
        items = data.map(wrap)
    }

    fun setNewData(data: List<T>) {
        items = data.map(wrap)
        notifyDataSetChanged()
    }

    // Appends after the current rows, so rows already shown are not rebound. For example, 10 rows
    // plus 5 new ones notify an insertion at 10 for 5.
    fun addData(data: List<T>) {
        val start = items.size
        items = items + data.map(wrap)
        notifyItemRangeInserted(start, data.size)
    }
}
