/*
 * Binds data, state and listeners to child views of one ZRViewHolder, each child found by view id.
 * Every setter resolves the id through findView, which casts whatever viewHolder.getView returns
 * to the type the caller's variable asks for. When the lookup gives null, most setters do nothing,
 * so one chain can run over layouts that lack some ids. Each setter returns this injector for
 * chaining, and getViewHolder, getItemView and getItemViewType expose the wrapped holder, its item
 * view and its view type.
 */
package app.viewbinding

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.views.zrecycler.ZRViewHolder

/**
 * An implementation of [ViewInjector] that wraps a [ZRViewHolder].
 */
class ViewHolderInjector(@JvmField val viewHolder: ZRViewHolder) : ViewInjector {

    override fun getViewHolder(): RecyclerView.ViewHolder {
        return viewHolder
    }

    override fun getItemView(): View {
        return viewHolder.itemView
    }

    /**
     * RequiresApi flags callers below API level HONEYCOMB for lint; the body writes
     * View.isSelected just as setSelectedState does.
     */
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    override fun setSelected(id: Int, selected: Boolean): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        view.isSelected = selected
        return this
    }

    override fun setAdapter(id: Int, adapter: Adapter?): ViewHolderInjector {
        // The lookup is typed as AdapterView<Adapter>, so the id must name an AdapterView; a null
        // adapter is handed to the view as is.
        val view: AdapterView<Adapter>? = findView(id)
        view?.adapter = adapter
        return this
    }

    override fun setRecyclerAdapter(
        id: Int,
        adapter: RecyclerView.Adapter<*>?
    ): ViewHolderInjector {
        val view: RecyclerView = findView(id) ?: return this
        view.adapter = adapter
        return this
    }

    override fun addView(
        id: Int,
        view: View,
        params: ViewGroup.LayoutParams
    ): ViewHolderInjector {
        val viewGroup: ViewGroup? = findView(id)
        viewGroup?.addView(view, params)
        return this
    }

    override fun addViews(id: Int, vararg views: View): ViewHolderInjector {
        val viewGroup: ViewGroup? = findView(id)
        // Views are added in array order through the single-argument addView; if the group is
        // missing, the loop still runs and every add is skipped by the safe call.
        for (v in views) {
            viewGroup?.addView(v)
        }
        return this
    }

    override fun setAlpha(id: Int, alpha: Float): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        view.alpha = alpha
        return this
    }

    override fun setBackgroundResource(
        id: Int,
        resId: Int
    ): ViewHolderInjector {
        val view: View? = findView(id)
        // resId is a drawable resource id; on Android, passing 0 removes the current background.
        view?.setBackgroundResource(resId)
        return this
    }

    override fun setBackground(id: Int, drawable: Drawable?): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        view.background = drawable
        return this
    }

    override fun setChecked(id: Int, checked: Boolean): ViewHolderInjector {
        // The view is fetched as a plain View and then cast to Checkable, so only a missing id
        // returns early; a found view that does not implement Checkable makes this cast throw
        // ClassCastException.
        val view = findView<View>(id) as Checkable? ?: return this
        view.isChecked = checked
        return this
    }

    override fun setOnClick(id: Int, listener: View.OnClickListener?): ViewHolderInjector {
        val view: View? = findView(id)
        view?.setOnClickListener(listener)
        return this
    }

    override fun disable(id: Int): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        view.isEnabled = false
        return this
    }

    override fun enable(id: Int): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        view.isEnabled = true
        return this
    }

    override fun getItemViewType(): Int {
        // Comes straight from the holder; no child lookup is involved.
        return viewHolder.getViewType()
    }

    override fun setEnabled(id: Int, enabled: Boolean): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        // enable and disable are the fixed-value forms of this call: enable(id) matches
        // setEnabled(id, true).
        view.isEnabled = enabled
        return this
    }

    override fun hide(id: Int): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        // GONE takes the view out of layout so siblings can use its space, unlike invisible, which
        // sets INVISIBLE and keeps the space reserved.
        view.visibility = View.GONE
        return this
    }

    override fun setImageResource(
        id: Int,
        resId: Int
    ): ViewHolderInjector {
        val imageView: ImageView? = findView(id)
        if (imageView != null) {
            imageView.setImageResource(resId)
        }
        return this
    }

    override fun setImageBitmap(id: Int, bitmap: Bitmap?): ViewHolderInjector {
        val imageView: ImageView? = findView(id)
        if (imageView != null) {
            imageView.setImageBitmap(bitmap)
        }
        return this
    }

    override fun setImageDrawable(id: Int, drawable: Drawable?): ViewHolderInjector {
        val imageView: ImageView? = findView(id)
        if (imageView != null) {
            imageView.setImageDrawable(drawable)
        }
        return this
    }

    override fun invisible(id: Int): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        view.visibility = View.INVISIBLE
        return this
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findView(id: Int): T? {
        // The cast is unchecked and erased at runtime, so a wrong type fails where the caller uses
        // the result: val t: TextView? = findView(id) throws ClassCastException at that assignment
        // if id names an ImageView. Callers must ask for the view's own type or a supertype.
        return viewHolder.getView(id) as T?
    }

    override fun setLayoutManager(
        id: Int,
        manager: RecyclerView.LayoutManager?
    ): ViewHolderInjector {
        val view: RecyclerView = findView(id) ?: return this
        view.layoutManager = manager
        return this
    }

    override fun setOnLongClick(
        id: Int,
        listener: View.OnLongClickListener?
    ): ViewHolderInjector {
        val view: View? = findView(id)
        view?.setOnLongClickListener(listener)
        return this
    }

    override fun setPressed(id: Int, pressed: Boolean): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        view.isPressed = pressed
        return this
    }

    override fun removeAllViews(id: Int): ViewHolderInjector {
        val view: ViewGroup? = findView(id)
        view?.removeAllViews()
        return this
    }

    override fun removeView(id: Int, view: View): ViewHolderInjector {
        val viewGroup: ViewGroup? = findView(id)
        viewGroup?.removeView(view)
        return this
    }

    override fun setSelectedState(id: Int, selected: Boolean): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        view.isSelected = selected
        return this
    }

    override fun setTag(id: Int, tag: Any?): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        view.tag = tag
        return this
    }

    override fun setTextResource(
        id: Int,
        resId: Int
    ): ViewHolderInjector {
        val textView: TextView? = findView(id)
        if (textView != null) {
            // The Int overload treats resId as a string resource id, not as text; it is resolved
            // through the view's resources.
            textView.setText(resId)
        }
        return this
    }

    override fun setText(id: Int, text: CharSequence?): ViewHolderInjector {
        val textView: TextView = findView(id) ?: return this
        textView.text = text
        return this
    }

    override fun setTextColor(id: Int, color: Int): ViewHolderInjector {
        val textView: TextView? = findView(id)
        if (textView != null) {
            // color is a packed ARGB int such as 0xFF000000.toInt(), not a color resource id.
            textView.setTextColor(color)
        }
        return this
    }

    override fun setTextSize(
        id: Int,
        size: Int
    ): ViewHolderInjector {
        val textView: TextView? = findView(id)
        if (textView != null) {
            // The size is read in scaled pixels: setTextSize(id, 14) gives 14sp, which the
            // TextView turns into pixels using the display density and the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        }
        return this
    }

    override fun setTypeface(id: Int, typeface: Typeface?): ViewHolderInjector {
        val textView: TextView = findView(id) ?: return this
        textView.typeface = typeface
        return this
    }

    override fun setTypefaceStyle(
        id: Int,
        typeface: Typeface?,
        style: Int
    ): ViewHolderInjector {
        val textView: TextView? = findView(id)
        if (textView != null) {
            // style, for example Typeface.BOLD, is applied to typeface; when typeface is null,
            // TextView picks a default family for that style.
            textView.setTypeface(typeface, style)
        }
        return this
    }

    override fun setVisibility(
        id: Int,
        visibility: Int
    ): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        // The value is written unchecked; show, hide and invisible are the fixed forms using
        // View.VISIBLE, View.GONE and View.INVISIBLE.
        view.visibility = visibility
        return this
    }

    override fun show(id: Int): ViewHolderInjector {
        val view: View = findView(id) ?: return this
        view.visibility = View.VISIBLE
        return this
    }

    override fun <V : View> applyAction(id: Int, action: ViewInjector.ViewAction<V>?): ViewHolderInjector {
        // findView runs only when action is non-null, and V fixes the cast type; a missing view
        // does not skip the action but reaches run as null.
        action?.run(findView(id))
        return this
    }
}
