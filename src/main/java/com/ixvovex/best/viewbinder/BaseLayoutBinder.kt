/*
 * Creates a view holder for item binders whose rows all inflate from one layout resource.
 */
package com.ixvovex.best.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes

abstract class BaseLayoutBinder<T : Any>(@LayoutRes private val layout: Int) :
    BaseViewHolderLayoutBinder<T, BaseViewHolder<T>>() {
    override fun onCreateViewHolderImpl(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder<T> {
        // Passing false gives the view the parent's layout params without attaching it, because
        // RecyclerView attaches rows itself.
        val view = inflater.inflate(layout, parent, false)
        return BaseViewHolder(view)
    }
}
