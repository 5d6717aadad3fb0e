/*
 * Wraps a RecyclerView row, holding the item bound to it and caching child views by id so that
 * repeated lookups skip searching the view tree.
 */
package com.ixvovex.best.viewbinder

import android.content.Context
import android.util.SparseArray
import android.view.View

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T> constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val cachedViews by lazy {
        SparseArray<View>()
    }

    open var item: T? = null

    open val context: Context
        get() = itemView.context

    /**
     * Throws NullPointerException when no view with that id exists under itemView.
     */
    operator fun <T : View> get(@IdRes id: Int): T = getOptional<T>(id)!!

    private fun <T : View> getOptional(@IdRes id: Int): T? {
        // Only found views are cached, so a missing id is searched again on every call.
        var view = cachedViews.get(id)
        if (view == null) {
            view = itemView.findViewById<T>(id)
            if (view != null) {
                cachedViews.put(id, view)
            }
        }

        return view as T?
    }

    fun <T : View> findViewById(@IdRes id: Int): T = get(id)

    fun getString(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)
}
