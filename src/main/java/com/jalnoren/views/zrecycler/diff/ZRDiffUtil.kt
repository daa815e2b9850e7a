/*
 * Adapts two nullable lists and a two-method DiffCallback to DiffUtil.Callback. A null list
 * reports size zero. Each position query looks up both elements and passes them to the callback,
 * so callers compare items, not indices.
 */
package com.jalnoren.views.zrecycler.diff

import androidx.recyclerview.widget.DiffUtil

class ZRDiffUtil(
    private val oldList: MutableList<*>?,
    private val newList: MutableList<*>?,
    private val diffCallback: DiffCallback
) : DiffUtil.Callback() {
    /**
     * Implementations receive the elements themselves, so they need no access to either list or
     * its positions.
     */
    interface DiffCallback {
        fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean
        fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean
    }

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return diffCallback.areItemsTheSame(
            oldList!![oldItemPosition],
            newList!![newItemPosition]
        )
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return diffCallback.areContentsTheSame(oldList!![oldItemPosition], newList!![newItemPosition])
    }
}
