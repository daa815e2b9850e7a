/*
 * Defines the chained, id-addressed operations a binder applies to one adapter row, plus accessors
 * for the row's holder, item view and view type. A binder writes one chained expression per row.
 * applyAction and findView cover anything the setters do not.
 */
package app.viewbinding

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Per-row view accessor handed to a binder: every setter looks the view up by id in the row and
 * returns the injector, so calls chain.
 */
interface ViewInjector {

    /**
     * A plain callback on the view found by id (null when the row lacks that id).
     */
    fun interface ViewAction<V : View> {
        fun run(view: V?)
    }

    /**
     * The holder this injector serves; getItemPosition reads its bindingAdapterPosition, which is
     * RecyclerView.NO_POSITION while the row has no adapter position.
     */
    fun getViewHolder(): RecyclerView.ViewHolder

    fun getItemView(): View

    fun getItemViewType(): Int

    /**
     * The row's current position in the adapter, read when called (e.g. at click time).
     */
    fun getItemPosition(): Int = getViewHolder().bindingAdapterPosition

    fun setSelected(id: Int, selected: Boolean): ViewInjector
    /**
     * Takes an android.widget.Adapter for list-style adapter views; setRecyclerAdapter below is
     * the RecyclerView counterpart.
     */
    fun setAdapter(id: Int, adapter: Adapter?): ViewInjector
    fun setRecyclerAdapter(id: Int, adapter: RecyclerView.Adapter<*>?): ViewInjector
    fun addView(id: Int, view: View, params: ViewGroup.LayoutParams): ViewInjector
    fun addViews(id: Int, vararg views: View): ViewInjector
    fun setAlpha(id: Int, alpha: Float): ViewInjector
    fun setBackgroundResource(id: Int, resId: Int): ViewInjector
    fun setBackground(id: Int, drawable: Drawable?): ViewInjector
    fun setChecked(id: Int, checked: Boolean): ViewInjector
    fun setOnClick(id: Int, listener: View.OnClickListener?): ViewInjector
    fun disable(id: Int): ViewInjector
    fun enable(id: Int): ViewInjector
    fun setEnabled(id: Int, enabled: Boolean): ViewInjector
    fun hide(id: Int): ViewInjector
    fun setImageResource(id: Int, resId: Int): ViewInjector
    fun setImageBitmap(id: Int, bitmap: Bitmap?): ViewInjector
    fun setImageDrawable(id: Int, drawable: Drawable?): ViewInjector
    fun invisible(id: Int): ViewInjector
    /**
     * The caller picks T at the call site, e.g. findView<TextView>(id); null when the row has no
     * view with that id.
     */
    fun <T : View> findView(id: Int): T?
    fun setLayoutManager(id: Int, manager: RecyclerView.LayoutManager?): ViewInjector
    fun setOnLongClick(id: Int, listener: View.OnLongClickListener?): ViewInjector
    fun setPressed(id: Int, pressed: Boolean): ViewInjector
    fun removeAllViews(id: Int): ViewInjector
    fun removeView(id: Int, view: View): ViewInjector
    fun setSelectedState(id: Int, selected: Boolean): ViewInjector
    fun setTag(id: Int, tag: Any?): ViewInjector
    fun setTextResource(id: Int, resId: Int): ViewInjector
    fun setText(id: Int, text: CharSequence?): ViewInjector
    fun setTextColor(id: Int, color: Int): ViewInjector
    fun setTextSize(id: Int, size: Int): ViewInjector
    fun setTypeface(id: Int, typeface: Typeface?): ViewInjector
    fun setTypefaceStyle(id: Int, typeface: Typeface?, style: Int): ViewInjector
    fun setVisibility(id: Int, visibility: Int): ViewInjector
    fun show(id: Int): ViewInjector
    /**
     * ViewAction is a fun interface, so a Kotlin or Java lambda can be passed directly as the
     * action.
     */
    fun <V : View> applyAction(id: Int, action: ViewAction<V>?): ViewInjector
}
