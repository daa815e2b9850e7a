/*
 * Builds and shows the puzzle's confirm, message and success layouts through Tip.showViewDialog
 * and returns the resulting MaterialDialog. Each builder inflates a binding and fills in the text,
 * gravity and button labels. It wires each button to dismiss the dialog before running its
 * optional callback, enlarges the text to 18dp on small screens, then sizes the dialog from the
 * screen width. The locked-level dialog builds its message from the stored best time and reuses
 * the message dialog.
 */
package com.jalnoren.puzzle.common

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import com.afollestad.materialdialogs.MaterialDialog
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.databinding.DialogPuzzleConfirmBinding
import com.jalnoren.puzzle.databinding.DialogPuzzleMessageBinding
import com.jalnoren.puzzle.databinding.DialogPuzzleSuccessBinding
import com.jalnoren.utils.ResUtils
import com.jalnoren.utils.ScreenUtils
import com.jalnoren.views.tip.Tip

object PuzzleDialogs {
    
    /**
     * 显示确认对话框
     */
    fun showConfirmDialog(
        activity: Activity,
        content: CharSequence?,
        contentGravity: Int = Gravity.CENTER,
        leftBtnText: String = ResUtils.getAppString(R.string.p),
        rightBtnText: String = ResUtils.getAppString(R.string.k0),
        leftBtnCallback: (() -> Unit)? = null,
        rightBtnCallback: (() -> Unit)? = null,
        closeBtnCallback: (() -> Unit)? = null
    ): MaterialDialog? {
        val binding = DialogPuzzleConfirmBinding.inflate(activity.layoutInflater).apply {
            textView.text = content
            textView.gravity = contentGravity
            button1.text = leftBtnText
            button2.text = rightBtnText
        }

        // Declared before the listeners so their lambdas can capture it, and assigned only after
        // showing. If showViewDialog returns null, taps still run the callback but dismiss
        // nothing.
        var dialog: MaterialDialog? = null

        binding.button1.setOnClickListener {
            // Dismiss runs before the callback. Because dismiss() does not fire the cancel
            // listener set below, a button tap runs only its own callback, never closeBtnCallback
            // as well.
            dialog?.dismiss()
            leftBtnCallback?.invoke()
        }

        binding.button2.setOnClickListener {
            dialog?.dismiss()
            rightBtnCallback?.invoke()
        }

        // The image view shares closeBtnCallback with cancellation.
        binding.imageView.setOnClickListener {
            dialog?.dismiss()
            closeBtnCallback?.invoke()
        }

        // 根据屏幕大小调整文本大小
        if (ScreenUtils.isSmallScreen(activity)) {
            binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }

        // 设置对话框宽度
        val dialogWidth = if (ScreenUtils.isTablet(activity)) {
            // Tablets get half the screen width and other screens 80%; for example, a 1080 px wide
            // screen gives 540 or 864.
            ScreenUtils.getScreenWidth(activity) / 2
        } else {
            (ScreenUtils.getScreenWidth(activity) * 0.8f).toInt()
        }

        // 显示对话框
        dialog = Tip.showViewDialog(activity, binding.root, dialogWidth)
        // Cancel fires on a back press or a touch outside, not on dismiss(). Leaving without a
        // button therefore still reports through closeBtnCallback.
        dialog?.setOnCancelListener {
            closeBtnCallback?.invoke()
        }
        
        return dialog
    }
    
    /**
     * 显示消息对话框
     */
    fun showMessageDialog(
        activity: Activity,
        content: CharSequence?,
        contentGravity: Int = Gravity.CENTER,
        okBtnText: String = ResUtils.getAppString(R.string.R),
        btnCallback: (() -> Unit)? = null
    ): MaterialDialog? {
        val binding = DialogPuzzleMessageBinding.inflate(activity.layoutInflater).apply {
            textView.text = content
            textView.gravity = contentGravity
            button.text = okBtnText
        }

        var dialog: MaterialDialog? = null

        binding.button.setOnClickListener {
            dialog?.dismiss()
            btnCallback?.invoke()
        }

        // 根据屏幕大小调整文本大小
        if (ScreenUtils.isSmallScreen(activity)) {
            binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }

        // 设置对话框宽度
        val dialogWidth = if (ScreenUtils.isTablet(activity)) {
            ScreenUtils.getScreenWidth(activity) / 2
        } else {
            (ScreenUtils.getScreenWidth(activity) * 0.8f).toInt()
        }

        // 显示对话框
        dialog = Tip.showViewDialog(activity, binding.root, dialogWidth)
        // Cancelling runs the same callback as the button, so callers see one outcome either way.
        dialog?.setOnCancelListener {
            btnCallback?.invoke()
        }
        
        return dialog
    }
    
    /**
     * 显示锁定关卡对话框
     */
    fun showLockedLevelDialog(
        activity: Activity,
        level: PuzzleLevel,
        gamePicture: GamePicture
    ): MaterialDialog? {
        // A missing best time becomes Int.MAX_VALUE, so a picture with no record takes the shorter
        // else branch.
        val bestTime = PuzzleRecordStore.getPictureBestCostTime(gamePicture, level) ?: Int.MAX_VALUE
        // When the best time is within the level's unlock time, the formatted text gets a blank
        // line, an extra string and a newline appended. For example, unLockTime 120 with a best of
        // 95 takes this branch, while a best of 130 does not.
        val message = if (bestTime <= level.unLockTime) {
            ResUtils.getAppFormattedString(
                R.string.T0,
                level.levelName,
                formatSignedTime(level.unLockTime)
            ) + "\n\n" + ResUtils.getAppString(R.string.U0) + "\n"
        } else {
            ResUtils.getAppFormattedString(
                R.string.T0,
                level.levelName,
                formatSignedTime(level.unLockTime)
            )
        }
        
        // Uses the default gravity and button text with no callback.
        return showMessageDialog(activity, message)
    }
    
    /**
     * 显示成功对话框
     */
    fun showSuccessDialog(
        activity: Activity,
        content: CharSequence?,
        contentGravity: Int = Gravity.CENTER,
        leftBtnText: String = ResUtils.getAppString(R.string.C),
        rightBtnText: String = ResUtils.getAppString(R.string.N),
        leftBtnCallback: (() -> Unit)? = null,
        rightBtnCallback: (() -> Unit)? = null,
        closeBtnCallback: (() -> Unit)? = null
    ): MaterialDialog? {
        val binding = DialogPuzzleSuccessBinding.inflate(activity.layoutInflater).apply {
            textView.text = content
            textView.gravity = contentGravity
            button1.text = leftBtnText
            button2.text = rightBtnText
        }

        var dialog: MaterialDialog? = null

        binding.button1.setOnClickListener {
            dialog?.dismiss()
            leftBtnCallback?.invoke()
        }

        binding.button2.setOnClickListener {
            dialog?.dismiss()
            rightBtnCallback?.invoke()
        }

        binding.imageView.setOnClickListener {
            dialog?.dismiss()
            closeBtnCallback?.invoke()
        }

        // 根据屏幕大小调整文本大小
        if (ScreenUtils.isSmallScreen(activity)) {
            binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }

        // 设置对话框宽度
        val dialogWidth = if (ScreenUtils.isTablet(activity)) {
            // Same width rule as the other dialogs, except phones get 85%; for example, 918 px of
            // a 1080 px screen.
            ScreenUtils.getScreenWidth(activity) / 2
        } else {
            (ScreenUtils.getScreenWidth(activity) * 0.85f).toInt()
        }

        // 显示对话框
        dialog = Tip.showViewDialog(activity, binding.root, dialogWidth)
        dialog?.setOnCancelListener {
            closeBtnCallback?.invoke()
        }
        
        return dialog
    }
}
