/*
 * getView fills a SparseArray on first use of each id; getViewType exposes itemViewType.
 */
package com.jalnoren.views.zrecycler

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder that caches the views it has looked up by id.
 */
class ZRViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View?>()

    fun getView(id: Int): View? {
        // indexOfKey decides, not a null check, so an id that is not in the row is cached too and
        // searched only once.
        if (views.indexOfKey(id) < 0) {
            views.put(id, itemView.findViewById(id))
        }
        return views[id]
    }

    fun getViewType(): Int = itemViewType
}
