/*
 * Forwards view-binding calls to a wrapped ViewInjector and hands back itself so calls can be
 * chained. Each forwarding method passes its arguments unchanged to `wrapped` and returns this
 * instance rather than whatever the wrapped call returned, so a chain stays on the decorator and
 * any subclass override still sees every later call in that chain. Subclasses extend this class
 * and override only the operations they want to change. getViewHolder and findView return the
 * wrapped injector's result directly.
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
 * An abstract implementation of [ViewInjector] that delegates to another [ViewInjector].
 */
@Suppress("unused")
abstract class DelegatingViewInjector(wrappedInjector: ViewInjector) :
    ViewInjector {
    /**
     * Target of every forwarding call, fixed once at construction; JvmField exposes it as a plain
     * public field, so Java subclasses and callers read it without a getter.
     */
    @JvmField
    val wrapped: ViewInjector = wrappedInjector

    /**
     * Returns the wrapped injector's holder as is, so code reaching through this decorator sees
     * the same RecyclerView.ViewHolder that the wrapped injector binds into.
     */
    override fun getViewHolder(): RecyclerView.ViewHolder {
        return wrapped.getViewHolder()
    }

    override fun setSelected(id: Int, selected: Boolean): DelegatingViewInjector {
        return this
    }

    override fun setAdapter(id: Int, adapter: Adapter?): DelegatingViewInjector {
        // The wrapped call's return value is dropped on purpose; returning this keeps a fluent
        // chain on the decorator instead of letting it continue on the wrapped injector and bypass
        // subclass overrides.
        wrapped.setAdapter(id, adapter)
        return this
    }

    override fun setRecyclerAdapter(
        id: Int,
        adapter: RecyclerView.Adapter<*>?
    ): DelegatingViewInjector {
        wrapped.setRecyclerAdapter(id, adapter)
        return this
    }

    override fun addView(
        id: Int,
        view: View,
        params: ViewGroup.LayoutParams
    ): DelegatingViewInjector {
        wrapped.addView(id, view, params)
        return this
    }

    override fun addViews(id: Int, vararg views: View): DelegatingViewInjector {
        // The spread operator is needed to pass the received vararg array on as separate vararg
        // arguments; the views reach the wrapped injector in the same order.
        wrapped.addViews(id, *views)
        return this
    }

    override fun setAlpha(id: Int, alpha: Float): DelegatingViewInjector {
        wrapped.setAlpha(id, alpha)
        return this
    }

    override fun setBackgroundResource(
        id: Int,
        resId: Int
    ): DelegatingViewInjector {
        wrapped.setBackgroundResource(id, resId)
        return this
    }

    override fun setBackground(id: Int, drawable: Drawable?): DelegatingViewInjector {
        wrapped.setBackground(id, drawable)
        return this
    }

    override fun setChecked(id: Int, checked: Boolean): DelegatingViewInjector {
        wrapped.setChecked(id, checked)
        return this
    }

    override fun setOnClick(id: Int, listener: View.OnClickListener?): DelegatingViewInjector {
        // A null listener is forwarded unchanged, so whether null clears an existing listener is
        // decided entirely by the wrapped injector.
        wrapped.setOnClick(id, listener)
        return this
    }

    override fun disable(id: Int): DelegatingViewInjector {
        wrapped.disable(id)
        return this
    }

    override fun enable(id: Int): DelegatingViewInjector {
        wrapped.enable(id)
        return this
    }

    override fun setEnabled(id: Int, enabled: Boolean): DelegatingViewInjector {
        return this
    }

    override fun hide(id: Int): DelegatingViewInjector {
        wrapped.hide(id)
        return this
    }

    override fun setImageResource(id: Int, resId: Int): DelegatingViewInjector {
        wrapped.setImageResource(id, resId)
        return this
    }

    override fun setImageBitmap(id: Int, bitmap: Bitmap?): DelegatingViewInjector {
        wrapped.setImageBitmap(id, bitmap)
        return this
    }

    override fun setImageDrawable(id: Int, drawable: Drawable?): DelegatingViewInjector {
        wrapped.setImageDrawable(id, drawable)
        return this
    }

    override fun invisible(id: Int): DelegatingViewInjector {
        wrapped.invisible(id)
        return this
    }

    override fun <T : View> findView(id: Int): T? {
        // T is inferred from the caller's expected type and passed straight through, so the
        // wrapped injector performs the lookup and any cast; a null result comes back to the
        // caller unchanged.
        return wrapped.findView(id)
    }

    override fun setLayoutManager(
        id: Int,
        manager: RecyclerView.LayoutManager?
    ): DelegatingViewInjector {
        wrapped.setLayoutManager(id, manager)
        return this
    }

    override fun setOnLongClick(
        id: Int,
        listener: View.OnLongClickListener?
    ): DelegatingViewInjector {
        wrapped.setOnLongClick(id, listener)
        return this
    }

    override fun setPressed(id: Int, pressed: Boolean): DelegatingViewInjector {
        return this
    }

    override fun removeAllViews(id: Int): DelegatingViewInjector {
        wrapped.removeAllViews(id)
        return this
    }

    override fun removeView(id: Int, view: View): DelegatingViewInjector {
        wrapped.removeView(id, view)
        return this
    }

    override fun setSelectedState(id: Int, selected: Boolean): DelegatingViewInjector {
        return this
    }

    override fun setTag(id: Int, tag: Any?): DelegatingViewInjector {
        wrapped.setTag(id, tag)
        return this
    }

    override fun setTextResource(id: Int, resId: Int): DelegatingViewInjector {
        wrapped.setTextResource(id, resId)
        return this
    }

    override fun setText(id: Int, text: CharSequence?): DelegatingViewInjector {
        wrapped.setText(id, text)
        return this
    }

    override fun setTextColor(id: Int, color: Int): DelegatingViewInjector {
        wrapped.setTextColor(id, color)
        return this
    }

    override fun setTextSize(id: Int, size: Int): DelegatingViewInjector {
        wrapped.setTextSize(id, size)
        return this
    }

    override fun setTypeface(id: Int, typeface: Typeface?): DelegatingViewInjector {
        wrapped.setTypeface(id, typeface)
        return this
    }

    override fun setTypefaceStyle(
        id: Int,
        typeface: Typeface?,
        style: Int
    ): DelegatingViewInjector {
        wrapped.setTypefaceStyle(id, typeface, style)
        return this
    }

    override fun setVisibility(id: Int, visibility: Int): DelegatingViewInjector {
        // The value is not checked here; it reaches the wrapped injector exactly as given, so it
        // should be View.VISIBLE, View.INVISIBLE or View.GONE.
        wrapped.setVisibility(id, visibility)
        return this
    }

    override fun show(id: Int): DelegatingViewInjector {
        wrapped.show(id)
        return this
    }

    override fun <V: View> applyAction(id: Int, action: ViewInjector.ViewAction<V>?): DelegatingViewInjector {
        // A null action is forwarded too; what happens then depends on the wrapped injector.
        wrapped.applyAction(id, action)
        return this
    }
}
