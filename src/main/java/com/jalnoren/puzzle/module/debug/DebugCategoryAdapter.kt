/*
 * Shows the debug categories as fixed-height, centred text rows. The list is held by reference, so
 * changes the caller makes to it appear after a refresh. A tap only forwards the row's item to its
 * listener. The selection moves only when someone calls updateSelection, which rewrites every
 * item's flag and rebinds the whole list.
 */
package com.jalnoren.puzzle.module.debug

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The category names, one row each; the chosen one is marked, a tap tells the row's listener. */
class DebugCategoryAdapter(
    private val activity: DebugActivity,
    private val items: MutableList<DebugCategoryItem>
) : RecyclerView.Adapter<DebugCategoryAdapter.Holder>() {

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = activity.resources.displayMetrics.density
        val textView = TextView(activity).apply {
            // The row height is 48 density-independent pixels converted to pixels, truncated to an
            // integer. At density 2.75 this gives 132.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt())
            gravity = Gravity.CENTER
            textSize = 16f
        }
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.textView.text = item.name
        // Selected state, colours and the click listener are set on every bind, so a recycled row
        // never keeps its previous item's look or target.
        holder.textView.isSelected = item.selected
        holder.textView.setTextColor(if (item.selected) Color.WHITE else Color.DKGRAY)
        holder.textView.setBackgroundColor(if (item.selected) Color.rgb(0x3F, 0x7F, 0xE0) else Color.TRANSPARENT)
        holder.textView.setOnClickListener { item.listener.onCategorySelected(item) }
    }

    override fun getItemCount(): Int = items.size

    fun updateSelection(type: DebugCategoryType) {
        // Every item whose type equals the argument becomes selected and all others are cleared.
        // Several items of the same type would all be marked, and a type that no item has leaves
        // none selected.
        items.forEach { it.selected = it.type == type }
        notifyDataSetChanged()
    }
}
