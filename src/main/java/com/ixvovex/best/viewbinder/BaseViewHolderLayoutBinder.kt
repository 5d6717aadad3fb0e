/*
 * Serves as the base for multitype item binders. Subclasses build the holder in
 * onCreateViewHolderImpl, and this class then runs the onViewHolderCreated hook on the main
 * thread. Before each bind it stores the item in holder.item so that binding code and listeners
 * can read it.
 */
package com.ixvovex.best.viewbinder

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup

import me.drakeet.multitype.ItemViewBinder

abstract class BaseViewHolderLayoutBinder<T, VH> : ItemViewBinder<T, VH>() where VH : BaseViewHolder<T> {
    abstract fun onCreateViewHolderImpl(inflater: LayoutInflater, parent: ViewGroup): VH

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        val holder = onCreateViewHolderImpl(inflater, parent)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onViewHolderCreated(holder)
        } else {
            // the creation callback always runs on the main thread
            Handler(Looper.getMainLooper()).post {
                onViewHolderCreated(holder)
            }
        }

        return holder
    }

    protected open fun onViewHolderCreated(holder: VH) {}

    override fun onBindViewHolder(holder: VH, item: T, payloads: List<Any>) {
        holder.item = item
        super.onBindViewHolder(holder, item, payloads)
    }
}
