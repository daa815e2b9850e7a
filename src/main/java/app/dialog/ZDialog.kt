/*
 * Builds a modal dialog from settings collected in the nested Builder, which holds every option
 * until a ZDialog is constructed from it. Construction picks one layout from those options,
 * inflates it, binds its parts (icon, message, detail text, an optional width-limited input with a
 * counter, an optional list) and adds one of three button rows. show() then measures the content
 * to place the window slightly above the screen's vertical center before it appears. Button clicks
 * are routed through one onClick that calls the Builder's listeners and input callback, and
 * dismiss() calls the dismiss listener after closing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.puzzle.R
import com.jalnoren.utils.ExposureTracker
import com.jalnoren.utils.ScreenUtils
import com.jalnoren.utils.StringUtils
import com.jalnoren.views.SimpleTextWatcher
import com.jalnoren.views.dialog.ZDialogButton
import log.Logger
import java.util.Locale

/**
 * The dialog keeps its Builder and reads options from it both during construction and later in
 * onClick, so changing Builder fields after construction affects click handling but not the
 * already bound views.
 */
class ZDialog internal constructor(
    var builder: Builder
) : Dialog(builder.activity, R.style.g), View.OnClickListener {

    private var iconView: ImageView? = null
    private var messageView: TextView? = null
    private var detailView: TextView? = null
    private var negativeButton: TextView? = null
    private var neutralButton: TextView? = null
    private var positiveButton: TextView? = null
    private var inputView: EditText? = null
    private var counterView: TextView? = null
    private var checkBox: CheckBox? = null
    private var listView: RecyclerView? = null
    /**
     * Set to true only inside resolveLayoutId when the custom-background layout is chosen;
     * bindViews reads it at its end to apply the background drawable. The property's false
     * initializer runs before init, so the assignment made there is kept.
     */
    private var useBackground = false

    private val inflater: LayoutInflater = LayoutInflater.from(builder.activity)
    private val contentView: ViewGroup

    /**
     * Order matters: the layout must be resolved before inflating, and the views must be bound and
     * set as content before setupWindow sizes the window.
     */
    init {
        val layoutRes = resolveLayoutId()
        val decorView = window!!.decorView as ViewGroup
        contentView = inflater.inflate(layoutRes, decorView, false) as ViewGroup
        bindViews()
        setupWindow()
    }

    /**
     * Earlier branches win, so a custom layout id overrides an icon, and an icon overrides the
     * custom background. For example, with iconRes set and customBackground true, layout t is used
     * and useBackground stays false.
     */
    fun resolveLayoutId(): Int {
        return when {
            builder.customLayoutRes > 0 -> builder.customLayoutRes
            builder.iconRes != 0 -> R.layout.t
            builder.customBackground -> {
                useBackground = true
                R.layout.r
            }
            builder.message.isNullOrEmpty() -> R.layout.u
            builder.adapter != null -> R.layout.s
            else -> R.layout.q
        }
    }

    /**
     * Width is the screen width minus the margin on both sides; if the margin came to 105 px on a
     * 1080 px wide screen, the dialog would be 870 px wide. The single cancelable flag controls
     * both back-press and outside-touch cancelling.
     */
    fun setupWindow() {
        setCancelable(builder.cancelable)
        setCanceledOnTouchOutside(builder.cancelable)
        val window = window ?: return
        val attrs = window.attributes
        attrs.width = ScreenUtils.screenWidth(context) - getHorizontalMargin() * 2
        window.attributes = attrs
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setGravity(Gravity.CENTER)
        setOwnerActivity(builder.activity)
    }

    /**
     * Landscape uses a much wider margin so the dialog does not stretch across the long side; any
     * other orientation uses the portrait value.
     */
    fun getHorizontalMargin(): Int {
        return when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> ScreenUtils.dp(256f)
            Configuration.ORIENTATION_PORTRAIT -> ScreenUtils.dp(35f)
            else -> ScreenUtils.dp(35f)
        }
    }

    /**
     * Generic lookup into the inflated content, which is the only way to reach views of a custom
     * layout, because bindViews binds nothing for those.
     */
    fun <T : View> findView(id: Int): T = contentView.findViewById(id)

    fun bindViews() {
        setContentView(contentView)
        // A custom layout gets no standard binding, no button row and no click wiring.
        if (builder.customLayoutRes > 0) return

        iconView = contentView.findViewById(R.id.r0)
        messageView = contentView.findViewById(R.id.Q1)
        detailView = contentView.findViewById<TextView>(R.id.A1)
        detailView?.movementMethod = LinkMovementMethod.getInstance()
        inputView = contentView.findViewById(R.id.V)
        counterView = contentView.findViewById(R.id.D1)

        // The icon is set only for positive ids here, while resolveLayoutId picks the icon layout
        // for any nonzero id.
        if (builder.iconRes > 0) {
            iconView?.setImageResource(builder.iconRes)
        }

        if (builder.message != null) {
            messageView?.text = builder.message
            messageView?.gravity = builder.messageGravity
        }

        // The input block runs only when the chosen layout contains the input view; the footer
        // text is also looked up only in that case.
        if (inputView != null) {
            val hint = builder.hint
            if (!hint.isNullOrEmpty()) {
                inputView?.hint = hint.toString()
            }

            val inputText = builder.inputText
            if (!inputText.isNullOrEmpty()) {
                inputView?.setText(builder.inputText)
                // Puts the cursor after the prefilled text before focusing.
                inputView?.setSelection(inputView?.length() ?: 0)
                inputView?.requestFocus()
                updateCounter(builder.inputText)
            } else {
                // With no prefilled text the counter starts at zero, so with the default maxLength
                // it reads 0/2147483647.
                counterView?.text = String.format(Locale.getDefault(), "%d/%d", 0, builder.maxLength)
            }
            // This replaces any filters on the view, leaving only the width limit.
            inputView?.filters = arrayOf<InputFilter>(CharLimitFilter(builder.maxLength))
            inputView?.addTextChangedListener(createTextWatcher())

            if (builder.footerText != null) {
                contentView.findViewById<TextView>(R.id.P1).text = builder.footerText
            }
        }

        // An empty but non-null detail text hides the detail view instead of showing a blank line;
        // a zero color or zero size keeps the layout's own styling.
        if (detailView != null && builder.detailText != null) {
            detailView?.text = builder.detailText
            detailView?.visibility = if (builder.detailText.toString().isNotEmpty()) View.VISIBLE else View.GONE
            detailView?.gravity = builder.detailGravity
            if (builder.textColor != 0) {
                detailView?.setTextColor(builder.textColor)
            }
            if (builder.textSize != 0.0f) {
                detailView?.textSize = builder.textSize
            }
        }

        // With a null or empty negative text, only the positive button layout L is added, and any
        // neutral text is ignored.
        val negativeText = builder.negativeText
        if (negativeText.isNullOrEmpty()) {
            contentView.addView(inflater.inflate(R.layout.L, contentView, false))
            positiveButton = contentView.findViewById<TextView>(R.id.z1)
        } else {
            val neutralText = builder.neutralText
            if (!neutralText.isNullOrEmpty()) {
                contentView.addView(inflater.inflate(R.layout.M, contentView, false))
                negativeButton = contentView.findViewById<TextView>(R.id.y1)
                negativeButton?.text = builder.negativeText
                negativeButton?.setOnClickListener(this)
                neutralButton = contentView.findViewById<TextView>(R.id.J1)
                neutralButton?.text = builder.neutralText
                neutralButton?.gravity = builder.neutralGravity
                neutralButton?.setOnClickListener(this)
                positiveButton = contentView.findViewById<TextView>(R.id.z1)
            } else {
                contentView.addView(inflater.inflate(R.layout.K, contentView, false))
                negativeButton = contentView.findViewById<TextView>(R.id.y1)
                positiveButton = contentView.findViewById<TextView>(R.id.z1)
                negativeButton?.text = builder.negativeText
                negativeButton?.setOnClickListener(this)
            }
        }

        // The positive button keeps the row layout's default text, state and color unless a button
        // model with non-empty text is supplied; its color is applied only when set.
        if (builder.buttonModel?.text.isNullOrEmpty().not()) {
            builder.buttonModel?.apply {
                positiveButton?.text = text
                positiveButton?.isEnabled = enabled
                if (textColor != null) {
                    positiveButton?.setTextColor(textColor!!)
                }
            }
        }
        positiveButton?.setOnClickListener(this)

        // When a list adapter is present, a non-empty message is hidden so the list takes its
        // place. A span count of 1 gives a vertical list; any other value gives a grid with that
        // many columns.
        if (builder.adapter != null) {
            if (!builder.message.isNullOrEmpty()) {
                messageView?.visibility = View.GONE
            }
            listView = contentView.findViewById(R.id.B0)
            listView?.layoutManager = if (builder.spanCount == 1) {
                LinearLayoutManager(context)
            } else {
                GridLayoutManager(context, builder.spanCount)
            }
            listView?.adapter = builder.adapter
        }

        if (useBackground) {
            contentView.setBackgroundResource(R.drawable.x0)
        }
    }

    /**
     * The watcher reports width, not character count, through StringUtils.displayWidth, matching
     * the measure used by CharLimitFilter.
     */
    fun createTextWatcher(): TextWatcher {
        return object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = s.toString()
                // Input starting with a space is replaced by its cleaned form
                if (text.startsWith(" ")) {
                    val cleaned = StringUtils.trimOrEmpty(text)
                    // setText triggers this watcher again with the cleaned text, so returning here
                    // avoids writing a counter for text that was just replaced.
                    if (!TextUtils.equals(text, cleaned)) {
                        inputView?.setText(cleaned)
                        return
                    }
                }
                counterView?.text = String.format(
                    Locale.getDefault(), "%d/%d", StringUtils.displayWidth(text), builder.maxLength
                )
            }
        }
    }

    /**
     * Used for prefilled input; the counter shows the display width of the text against maxLength,
     * and when that width is already over the limit the counter is left unchanged.
     */
    fun updateCounter(text: CharSequence?) {
        val length = StringUtils.displayWidth(text.toString())
        if (length > builder.maxLength) {
            StringUtils.truncate(text.toString(), builder.maxLength)
            return
        }
        counterView?.text = String.format(Locale.getDefault(), "%d/%d", length, builder.maxLength)
    }

    // Places the dialog near the top so that its center sits slightly above the screen center
    fun layoutWindow() {
        val window = window ?: return
        val attrs = window.attributes
        // Uses the same width rule as setupWindow so the measured height matches the width the
        // window will have.
        val dialogWidth = ScreenUtils.screenWidth(context) - getHorizontalMargin() * 2
        val screenHeight = ScreenUtils.screenHeight(context)

        // Width is fixed exactly and height may be at most the screen height, so measuredHeight is
        // the content's natural height, capped at the screen.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
        )
        contentView.layout(0, 0, dialogWidth, screenHeight)

        val factor = 0.45f
        // With gravity TOP the vertical margin is a fraction of the screen height, so subtracting
        // half the dialog's height fraction puts its center at 45 percent. Example: content 800 px
        // high on a 2000 px screen gives 0.2, a margin of 0.25, and a center at 0.25 + 0.2 = 0.45
        // of the height.
        val yOffset = contentView.measuredHeight.toFloat() / 2.0f / screenHeight.toFloat()
        attrs.verticalMargin = factor - yOffset
        window.attributes = attrs
        window.setGravity(Gravity.TOP)
    }

    /**
     * This and the two setters below do nothing when the id is missing or the view is of another
     * type, because of the safe cast.
     */
    fun setImageResource(id: Int, @DrawableRes res: Int) {
        (contentView.findViewById<View>(id) as? ImageView)?.setImageResource(res)
    }

    fun setTextSize(id: Int, size: Float) {
        (contentView.findViewById<View>(id) as? TextView)?.textSize = size
    }

    fun setTextColorRes(id: Int, res: Int) {
        (contentView.findViewById<View>(id) as? TextView)?.setTextColor(ContextCompat.getColor(context, res))
    }

    /**
     * Every button calls its listener first, then buttonListener with the button kind, before any
     * dismissal. The neutral button calls negativeListener as well.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.y1 -> {
                builder.negativeListener?.invoke()
                builder.buttonListener?.invoke(ZDialogButton.NEGATIVE)
                dismiss()
            }
            R.id.J1 -> {
                builder.negativeListener?.invoke()
                builder.buttonListener?.invoke(ZDialogButton.NEUTRAL)
                dismiss()
            }
            R.id.z1 -> {
                builder.positiveListener?.invoke()
                builder.buttonListener?.invoke(ZDialogButton.POSITIVE)

                // The callback gets an empty string for empty input; otherwise it gets the text
                // with leading and trailing characters up to the space code removed.
                if (inputView != null && builder.inputCallback != null) {
                    val text = inputView?.text?.toString()
                    if (text.isNullOrEmpty()) {
                        builder.inputCallback?.invoke(this, "")
                    } else {
                        builder.inputCallback?.invoke(this, text.trim { it <= ' ' })
                    }
                }

                // The positive button closes the dialog only when cancelOnTouchOutside is true;
                // otherwise the dialog stays open after the callbacks run.
                if (builder.cancelOnTouchOutside) {
                    dismiss()
                }
            }
        }
    }

    fun setDetailText(text: CharSequence?) {
        detailView?.text = text
    }

    fun setHint(hint: CharSequence?) {
        inputView?.hint = hint
    }

    fun setInputText(text: CharSequence?) {
        inputView?.setText(text)
    }

    fun setMessage(message: CharSequence?) {
        messageView?.text = message
    }

    /**
     * Updates the model as well as the view, so the stored state agrees with what is displayed.
     */
    fun setPositiveEnabled(enabled: Boolean) {
        builder.buttonModel?.enabled = enabled
        positiveButton?.isEnabled = enabled
    }

    /**
     * layoutWindow must run before super.show so the window appears already placed. Any exception
     * while laying out or showing is printed and swallowed, so the caller gets no error and the
     * dialog may simply not appear.
     */
    override fun show() {
        try {
            layoutWindow()
            super.show()
            if (builder.trackExposure) {
                ExposureTracker.track(inputView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dismiss listener is called only after super.dismiss returns normally; if it throws, the
     * listener is skipped and the exception is printed.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            builder.dismissListener?.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning source accepts the insertion unchanged; returning a shorter sequence accepts only
     * that part. Example: maxLength 10, remaining text width 8 and pasted width 4 give a total of
     * 12, so the source is truncated to a width budget of 10 - 8 = 2.
     */
    inner class CharLimitFilter(var maxLength: Int) : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            Logger.e("filter", "$source  $start  $end   $dstart  $dend")
            // Width is measured over the current text with the replaced dstart..dend range removed.
            val inputText = dest.removeRange(dstart, dend).toString()
            val currentWidth = StringUtils.displayWidth(inputText)
            val sourceWidth = StringUtils.displayWidth(source.toString())
            val totalWidth = currentWidth + sourceWidth

            return if (totalWidth <= maxLength) {
                source
            } else {
                StringUtils.truncate(source.toString(), maxLength - currentWidth)
            }
        }
    }

    companion object {
        fun createBuilder(activity: Activity): Builder = Builder(activity)
    }

    /**
     * Every with method sets one field and returns the same Builder for chaining; adapter and
     * spanCount can be changed only through their with methods.
     */
    class Builder(internal val activity: Activity) {
        var customLayoutRes: Int = 0
        var iconRes: Int = 0
        var message: CharSequence? = null
        var detailText: CharSequence? = null
        var footerText: CharSequence? = null
        var buttonModel: ButtonModel? = null
        /**
         * The default text means a negative button is shown unless the text is cleared.
         */
        var negativeText: CharSequence? = activity.getText(R.string.p)
        var neutralText: CharSequence? = null
        var customBackground = false
        var trackExposure = false
        /**
         * The default is effectively unlimited, so the input filter always accepts and the counter
         * shows this value as its maximum.
         */
        var maxLength: Int = Int.MAX_VALUE
        var hint: CharSequence? = null
        var inputText: CharSequence? = null
        var positiveListener: (() -> Unit)? = null
        var negativeListener: (() -> Unit)? = null
        var dismissListener: (() -> Unit)? = null
        var buttonListener: ((ZDialogButton) -> Unit)? = null
        var inputCallback: ((ZDialog, String) -> Unit)? = null
        var textColor = 0
        var textSize = 0f
        var cancelable = true
        var cancelOnTouchOutside = true
        var adapter: RecyclerView.Adapter<*>? = null
            private set
        var spanCount = 1
            private set
        var messageGravity = Gravity.CENTER_HORIZONTAL
        var detailGravity = Gravity.CENTER
        var neutralGravity = Gravity.START

        fun withMessage(message: CharSequence?): Builder = apply { this.message = message }
        fun withNegativeText(negativeText: CharSequence?): Builder = apply { this.negativeText = negativeText }
        fun withAdapter(adapter: RecyclerView.Adapter<*>?): Builder = apply { this.adapter = adapter }
        fun withCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }
        fun withCancelOnTouchOutside(cancelOnTouchOutside: Boolean): Builder = apply { this.cancelOnTouchOutside = cancelOnTouchOutside }
        fun withTextSize(textSize: Float): Builder = apply { this.textSize = textSize }
        fun withTextColor(textColor: Int): Builder = apply { this.textColor = textColor }

        fun withIconRes(iconRes: Int): Builder = apply { this.iconRes = iconRes }
        fun withCustomLayoutRes(customLayoutRes: Int): Builder = apply { this.customLayoutRes = customLayoutRes }
        fun withCustomBackground(customBackground: Boolean): Builder = apply { this.customBackground = customBackground }

        fun withHint(hint: CharSequence?): Builder = apply { this.hint = hint }
        fun withInputText(inputText: CharSequence?): Builder = apply { this.inputText = inputText }
        fun withInputCallback(callback: ((ZDialog, String) -> Unit)?): Builder = apply { inputCallback = callback }
        fun withFooterText(footerText: CharSequence?): Builder = apply { this.footerText = footerText }

        fun withDetailText(detailText: CharSequence?): Builder = apply { this.detailText = detailText }
        fun withNeutralText(neutralText: CharSequence?): Builder = apply { this.neutralText = neutralText }

        fun withMaxLength(maxLength: Int): Builder = apply { this.maxLength = maxLength }
        /**
         * A span count of 0 is stored as 1, which gives a linear list; other values, including
         * negatives, are kept as given.
         */
        fun withSpanCount(spanCount: Int): Builder = apply { this.spanCount = if (spanCount == 0) 1 else spanCount }
        fun withMessageGravity(messageGravity: Int): Builder = apply { this.messageGravity = messageGravity }
        fun withDetailGravity(detailGravity: Int): Builder = apply { this.detailGravity = detailGravity }
        fun withNeutralGravity(neutralGravity: Int): Builder = apply { this.neutralGravity = neutralGravity }

        fun withButtonModel(buttonModel: ButtonModel): Builder = apply { this.buttonModel = buttonModel }
        /**
         * Creates a fresh model holding only the text, replacing any model set earlier, including
         * its enabled state and color.
         */
        fun withButtonText(text: CharSequence?): Builder = apply { this.buttonModel = ButtonModel(text) }
        fun withPositiveListener(listener: (() -> Unit)?): Builder = apply { positiveListener = listener }
        fun withNegativeListener(listener: (() -> Unit)?): Builder = apply { negativeListener = listener }
        fun withDismissListener(listener: (() -> Unit)?): Builder = apply { dismissListener = listener }
        fun withButtonListener(listener: ((ZDialogButton) -> Unit)?): Builder = apply { buttonListener = listener }

        fun withTrackExposure(trackExposure: Boolean): Builder = apply { this.trackExposure = trackExposure }

        /**
         * Builds and shows in one step; build() returns a dialog that the caller must show itself.
         */
        fun createAndShow(): ZDialog = ZDialog(this).also { it.show() }
        fun build(): ZDialog = ZDialog(this)
    }
}
