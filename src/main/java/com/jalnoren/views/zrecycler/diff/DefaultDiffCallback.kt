/*
 * Treats any old and new item as the same item, then compares their contents with ==.
 */
package com.jalnoren.views.zrecycler.diff

class DefaultDiffCallback : ZRDiffUtil.DiffCallback {
    override fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean {
        return oldItem == newItem
    }
}
