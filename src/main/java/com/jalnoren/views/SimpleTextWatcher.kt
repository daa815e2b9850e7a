/*
 * Gives all three TextWatcher callbacks empty bodies, so a subclass overrides only the callback it
 * needs, as TitleBar does with onTextChanged.
 */
package com.jalnoren.views

import android.text.Editable
import android.text.TextWatcher

/**
 * 空实现的TextWatcher，按需重写
 */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        //空操作
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        //空操作
    }

    override fun afterTextChanged(s: Editable) {
        //空操作
    }
}
