/*
 * Keeps a list of registrations and the current items. A row's view type is the index of its
 * registration, and onCreateViewHolder and onBindViewHolder use that index to find the layout and
 * binder. Register every class before data reaches the adapter.
 */
package com.jalnoren.views.zrecycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ViewHolderInjector
import com.jalnoren.views.zrecycler.diff.DefaultDiffCallback
import com.jalnoren.views.zrecycler.diff.ZRDiffUtil

/**
 * Adapter whose rows are picked by item class: each registered class has its layout and binder,
 * and an item takes the first registration its class is assignable to.
 */
class ZRAdapter : RecyclerView.Adapter<ZRViewHolder>() {

    private class Registration(
        val layoutRes: Int,
        val itemClass: Class<*>,
        val binder: ZRBindInjector<Any?>
    )

    private val registrations = ArrayList<Registration>()
    private var items: MutableList<Any?> = ArrayList()

    @Suppress("UNCHECKED_CAST")
    fun <T> register(layoutRes: Int, itemClass: Class<T>, binder: ZRBindInjector<T>): ZRAdapter {
        registrations.add(Registration(layoutRes, itemClass, binder as ZRBindInjector<Any?>))
        return this
    }

    fun attachTo(recyclerView: RecyclerView): ZRAdapter {
        recyclerView.adapter = this
        return this
    }

    fun setData(data: List<*>): ZRAdapter {
        val old = items
        // The input is copied, so later changes to the caller's list don't reach the adapter.
        // items is replaced before the diff is dispatched, so the counts match the new list.
        items = ArrayList(data)
        DiffUtil.calculateDiff(ZRDiffUtil(old, items, DefaultDiffCallback())).dispatchUpdatesTo(this)
        return this
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The first match wins, so a subclass must be registered before its superclass;
        // registering Any first would send every item to that one row.
        val type = registrations.indexOfFirst { item != null && it.itemClass.isInstance(item) }
        // A null item, or one whose class has no registration, throws IllegalStateException here.
        check(type >= 0) { "no layout registered for ${item?.javaClass}" }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZRViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(registrations[viewType].layoutRes, parent, false)
        return ZRViewHolder(view)
    }

    override fun onBindViewHolder(holder: ZRViewHolder, position: Int) {
        registrations[holder.itemViewType].binder.onInject(items[position], ViewHolderInjector(holder))
    }

    companion object {
        @JvmStatic
        fun create(): ZRAdapter = ZRAdapter()
    }
}
