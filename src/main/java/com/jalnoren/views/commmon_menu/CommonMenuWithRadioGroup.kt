/*
 * Lets one CommonMenuItemWithRadioButton child be selected in a vertical LinearLayout and stores
 * its view id in checkedId, whose setter reports each assignment to the
 * OnCheckedIdChangedListener. A private hierarchy wrapper gives each such child one shared
 * CheckedChangeListener when it is added and clears that listener on removal, while still
 * forwarding events to any outside listener. A check made through addView, check() or a child's
 * own change first unchecks the previous id, and ignoreCheckChange mutes the nested callback.
 */
package com.jalnoren.views.commmon_menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.annotation.IdRes
import com.jalnoren.puzzle.R
import com.jalnoren.utils.findParentByClass

class CommonMenuWithRadioGroup : LinearLayout {
	/**
	 * Every assignment, even of the same value, calls the listener; during init no listener is
	 * registered yet.
	 */
	var checkedId = View.NO_ID
		set(id) {
			field = id
			checkedIdListener?.onCheckedIdChanged(this@CommonMenuWithRadioGroup, id)
		}
	private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
	private var checkedIdListener: OnCheckedIdChangedListener? = null
	private var hierarchyListener: HierarchyChangeWrapper? = null
	private var ignoreCheckChange = false

	constructor(context: Context) : super(context) {
		init(null, 0)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		init(attrs, 0)
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
		init(attrs, defStyle)
	}

	private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
		orientation = VERTICAL
		val array = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuWithRadioGroup, defStyleAttr, 0)
		// The checkedId attribute names the child to select; it is applied to that child in
		// onFinishInflate, once the children exist.
		checkedId = array.getResourceId(R.styleable.CommonMenuWithRadioGroup_checkedId, View.NO_ID)
		array.recycle()
		checkedChangeListener = CheckedChangeListener()
		hierarchyListener = HierarchyChangeWrapper()
		// Calls super directly because the override below only swaps the wrapper's delegate.
		super.setOnHierarchyChangeListener(hierarchyListener)
	}

	override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
		// A child that is added already checked takes the selection: the previous checked child is
		// unchecked, then the new child's id becomes checkedId before super.addView installs its
		// listener.
		if (child is CommonMenuItemWithRadioButton) {
			if (child.isChecked) {
				ignoreCheckChange = true
				if (checkedId != NO_ID) {
					setChildChecked(checkedId, false)
				}
				ignoreCheckChange = false
				// The id is generated here, not first on attach, so the selection can be tracked by it.
				if (child.id == NO_ID) child.id = View.generateViewId()
				checkedId = child.id
			}
		}
		super.addView(child, index, params)
	}

	private fun setChildChecked(id: Int, checked: Boolean) {
		findViewById<View>(id)?.let {
			if (it is CommonMenuItemWithRadioButton) {
				it.isChecked = checked
			}
		}
	}

	fun check(@IdRes id: Int) {
		// Checking the current id again returns early; passing NO_ID unchecks the current child
		// and clears the selection.
		if (id != View.NO_ID && id == checkedId) {
			return
		}
		if (checkedId != View.NO_ID) {
			setChildChecked(checkedId, false)
		}
		if (id != View.NO_ID) {
			setChildChecked(id, true)
		}
		checkedId = id
	}

	override fun onFinishInflate() {
		super.onFinishInflate()
		// The flag keeps the child's change callback from acting while the selection given in XML
		// is applied.
		if (checkedId != View.NO_ID) {
			ignoreCheckChange = true
			setChildChecked(checkedId, true)
			ignoreCheckChange = false
			// re-assign to notify the listener
			checkedId = checkedId
		}
	}

	fun setOnCheckedChangeListener(listener: OnCheckedIdChangedListener) {
		checkedIdListener = listener
	}

	override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener) {
		hierarchyListener?.apply {
			// An outside listener becomes the wrapper's delegate, so the wrapper stays installed
			// and keeps managing the child listeners.
			delegate = listener
		}
	}


	interface OnCheckedIdChangedListener {
		fun onCheckedIdChanged(group: CommonMenuWithRadioGroup?, @IdRes checkedId: Int)
	}

	private inner class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
		override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
			// This fires on both check and uncheck; unchecks are ignored. The flag blocks the nested
			// callback caused by unchecking the previous item.
			buttonView.findParentByClass(CommonMenuItemWithRadioButton::class.java)?.let { parent ->
				if (ignoreCheckChange || !isChecked) {
					return
				}
				ignoreCheckChange = true
				if (checkedId != NO_ID) {
					setChildChecked(checkedId, false)
				}
				ignoreCheckChange = false
				// Stores the row's id, found by walking up from the button, not the button's own
				// id.
				checkedId = parent.id
			}
		}
	}

	private inner class HierarchyChangeWrapper : OnHierarchyChangeListener {
		var delegate: OnHierarchyChangeListener? = null
		override fun onChildViewAdded(parent: View, child: View) {
			if (parent === this@CommonMenuWithRadioGroup && child is CommonMenuItemWithRadioButton) {
				// Children added unchecked get an id here, so a later check can be stored in
				// checkedId.
				if (child.id == NO_ID) {
					child.id = View.generateViewId()
				}
				child.setOnCheckedChangeWidgetListener(checkedChangeListener)
			}
			delegate?.onChildViewAdded(parent, child)
		}

		override fun onChildViewRemoved(parent: View, child: View) {
			if (parent === this@CommonMenuWithRadioGroup && child is CommonMenuItemWithRadioButton) {
				child.setOnCheckedChangeWidgetListener(null)
			}
			delegate?.onChildViewRemoved(parent, child)
		}
	}
}
