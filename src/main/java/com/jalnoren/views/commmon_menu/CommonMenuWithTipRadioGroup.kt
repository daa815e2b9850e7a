/*
 * Keeps a single-choice selection among CommonMenuItemWithTipAndRadioButton children of a vertical
 * LinearLayout and reports the checked id to a RadioCheckListener. A styled attribute gives the
 * starting id, and onFinishInflate applies it once the children exist. The internal
 * HierarchyListener gives each added item an id and installs CheckedChangeListener on it. When an
 * item's button turns on, that listener unchecks the previous item under suppressCallback and
 * records the new id through setCheckedId, the only method that notifies the RadioCheckListener.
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

class CommonMenuWithTipRadioGroup : LinearLayout {

  /**
   * Id of the checked item, or View.NO_ID when none; the constructors set NO_ID before init reads
   * the attribute.
   */
  private var checkedId: Int

  private var checkListener: RadioCheckListener? = null

  constructor(context: Context) : super(context) {
    this.checkedId = View.NO_ID
    this.init(null, 0)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    this.checkedId = View.NO_ID
    this.init(attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    this.checkedId = View.NO_ID
    this.init(attrs, defStyleAttr)
  }

  override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
    if (child is CommonMenuItemWithTipAndRadioButton) {
      // An item that is already checked when added takes over the selection. The previous item is
      // unchecked with callbacks suppressed; the new child is not yet in the hierarchy, so
      // findViewById can only reach the old one.
      if (child.isChecked()) {
        this.suppressCallback = true
        if (this.getCheckedId() != View.NO_ID) {
          this.setItemChecked(this.getCheckedId(), false)
        }
        this.suppressCallback = false
        // The id is generated here, not first on attach, so the selection can be tracked by it.
        if (child.getId() == View.NO_ID) child.setId(View.generateViewId())
        this.setCheckedId(child.getId())
      }
    }
    super.addView(child, index, params)
  }

  @IdRes
  fun getCheckedId(): Int = this.checkedId

  /**
   * Sets the selection to the item with the given id.
   *
   * @param id the unique id for the item to select.
   */
  fun checkItemById(@IdRes id: Int) {
    // NO_ID always passes, so checkItemById(View.NO_ID) clears the selection; a real id equal to
    // the current one does nothing and notifies no one.
    if (id == View.NO_ID || id != this.getCheckedId()) {
      if (this.getCheckedId() != View.NO_ID) {
        this.setItemChecked(this.getCheckedId(), false)
      }

      if (id != View.NO_ID) {
        this.setItemChecked(id, true)
      }

      this.setCheckedId(id)
    }
  }

  private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
  private var hierarchyListener: HierarchyListener? = null
  /**
   * Set while the group changes items itself, so that CheckedChangeListener ignores the events
   * this causes.
   */
  private var suppressCallback = false

  fun init(attrs: AttributeSet?, defStyleAttr: Int) {
    this.setOrientation(VERTICAL)
    val a = this.getContext().obtainStyledAttributes(
      attrs,
      R.styleable.CommonMenuWithRadioGroup,
      defStyleAttr,
      0
    )
    // Without the attribute nothing starts checked. The listener is still null here, so nothing
    // is notified during construction.
    this.setCheckedId(a.getResourceId(R.styleable.CommonMenuWithRadioGroup_checkedId, View.NO_ID))
    a.recycle()
    this.checkedChangeListener = CheckedChangeListener()
    this.hierarchyListener = HierarchyListener()
    // Installed on super directly; the public override below only swaps the delegate, so a caller
    // cannot replace this listener.
    super.setOnHierarchyChangeListener(this.hierarchyListener)
  }

  fun setCheckedId(id: Int) {
    this.checkedId = id
    // Notifies on every call, even when id equals the current value.
    this.checkListener?.onItemChecked(this, id)
  }

  fun setOnCheckedChangeListener(listener: RadioCheckListener) {
    this.checkListener = listener
  }

  override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener) {
    // A caller's listener becomes the delegate and still receives every add and remove, after the
    // group's own handling.
    this.hierarchyListener?.setDelegate(listener)
  }

  fun setItemChecked(id: Int, checked: Boolean) {
    val item: View? = this.findViewById(id)
    if (item != null && item is CommonMenuItemWithTipAndRadioButton) {
      item.setChecked(checked)
    }
  }


  public override fun onFinishInflate() {
    super.onFinishInflate()
    // Children exist only now, so the attribute's id can be applied to its item; the listener is
    // told only after checking, which runs with callbacks suppressed.
    if (checkedId != View.NO_ID) {
      this.suppressCallback = true
      this.setItemChecked(this.getCheckedId(), true)
      this.suppressCallback = false
      this.setCheckedId(checkedId)
    }
  }

  interface RadioCheckListener {
    fun onItemChecked(group: CommonMenuWithTipRadioGroup?, @IdRes checkedId: Int)
  }


  inner class HierarchyListener : ViewGroup.OnHierarchyChangeListener {

    private var delegate: ViewGroup.OnHierarchyChangeListener? = null

    fun getDelegate(): ViewGroup.OnHierarchyChangeListener? {
      return this.delegate
    }

    fun setDelegate(delegate: ViewGroup.OnHierarchyChangeListener?) {
      this.delegate = delegate
    }

    override fun onChildViewAdded(parent: View, child: View) {
      // Only direct item children get an id and the listener; that id is what
      // CheckedChangeListener later stores as the selection.
      if (parent === this@CommonMenuWithTipRadioGroup && child is CommonMenuItemWithTipAndRadioButton) {
        var id: Int = child.getId()
        if (id == View.NO_ID) {
          id = View.generateViewId()
          child.setId(id)
        }
        child.setOnCheckedChangeWidgetListener(checkedChangeListener)
      }
      if (this.delegate != null) {
        this.delegate!!.onChildViewAdded(parent, child)
      }
    }

    override fun onChildViewRemoved(parent: View, child: View) {
      if (parent === this@CommonMenuWithTipRadioGroup && child is CommonMenuItemWithTipAndRadioButton) {
        // Detached so that a removed item can no longer change this group's selection.
        child.setOnCheckedChangeWidgetListener(null)
      }
      if (this.delegate != null) {
        this.delegate!!.onChildViewRemoved(parent, child)
      }
    }
  }

  inner class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
      // Example: with A checked, tapping B fires B's button with isChecked true. A is unchecked
      // under suppression, so any event from A is dropped, and checkedId becomes B's id.
      val container: CommonMenuItemWithTipAndRadioButton? =
        buttonView.findParentByClass(CommonMenuItemWithTipAndRadioButton::class.java)
      // The listener sits on the inner button, so the item is found by walking up. Unchecks, and
      // events caused by the group's own unchecking, are ignored.
      if (container !== null && !suppressCallback && isChecked) {
        suppressCallback = true
        if (getCheckedId() != View.NO_ID) {
          setItemChecked(getCheckedId(), false)
        }
        suppressCallback = false
        setCheckedId(container.getId())
      }
    }
  }
}
