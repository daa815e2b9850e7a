/*
 * Blocks copying, cutting and sharing in a text field while passing every other text action to the
 * base class, and can show non-empty text in bold. Two paths are closed: the selection action mode
 * callback removes the three menu items, and onTextContextMenuItem refuses those ids when they
 * arrive another way. Bold handling comes from a boolean XML attribute and a text watcher added in
 * init.
 */
package com.jalnoren.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText
import com.jalnoren.puzzle.R
import com.jalnoren.utils.ResUtils

// 这个类是完成禁用复制，剪切，分享的输入框
@SuppressLint("Recycle")
open class NoCopyCutShareEditText @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) :
    AppCompatEditText(context!!, attrs, defStyleAttr) {

    private var boldText = false

    /**
     * Returning true from onCreateActionMode keeps the floating menu showing, without the three
     * removed items.
     */
    class SelectionCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            menu.removeItem(android.R.id.copy)
            menu.removeItem(android.R.id.cut)

            menu.removeItem(android.R.id.shareText)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return true
        }

        /**
         * Returning false leaves the remaining items to the default text handling.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {

        }
    }

    init {
        // 安装自己的文本操作回调
        installNoCopyCallback()
        // The cursor drawable setter exists only from API 29, so older devices keep the theme
        // cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(ResUtils.getAppDrawable(R.drawable.d))
        }
        val a =  this.context.obtainStyledAttributes(attrs, R.styleable.W)

        boldText = a.getBoolean(R.styleable.X,false)
        a.recycle()

        if (boldText) {
            this.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // An empty field switches back to normal weight, so only entered text appears
                // bold.
                override fun afterTextChanged(s: Editable?) {
                    if (s == null || s.isEmpty()) {
                        setTypeface(Typeface.DEFAULT)
                    } else {
                        setTypeface(Typeface.DEFAULT_BOLD)
                    }
                }

            })
            // Text set from XML came before the listener, so it gets its weight here.
            if (!text.isNullOrEmpty()) setTypeface(Typeface.DEFAULT_BOLD)
        }
    }

    /**
     * Calls the superclass setter directly, so an override of setCustomSelectionActionModeCallback
     * in a subclass is bypassed here.
     */
    fun installNoCopyCallback() {
        super.setCustomSelectionActionModeCallback(SelectionCallback())
    }

    /**
     * Returning false for these ids skips the action even when it is triggered outside the action
     * mode menu, such as by a keyboard shortcut.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        when (id) {
            android.R.id.cut -> return false
            android.R.id.copy -> return false
            android.R.id.shareText -> return false
        }
        return super.onTextContextMenuItem(id)
    }

    /**
     * Never returns null: if the base class holds no Editable yet, an empty string is set so that
     * a fresh one exists.
     */
    override fun getText(): Editable {
        val editable = super.getText()
        if (editable != null) {
            return editable
        }
        setText("")
        return super.getText()!!
    }

}
