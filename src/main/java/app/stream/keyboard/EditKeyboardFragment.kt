/*
 * Runs the on-screen keyboard editor: on create it makes the window fullscreen, takes the keyboard
 * being edited from the hosting EditKeyboardActivity, builds its keys into keyContainer and
 * attaches the shared touchListener to each one. The click listeners add mouse, direction, rocker,
 * single and combined keys. Each new key gets touchListener and is handed to ViewPositionTask
 * through addViewDelayed, and refreshSaveButton then shows the save button only while keyContainer
 * has children. touchListener shows a delete strip while a key is dragged, removes keys dropped on
 * it and opens EditKeyboardDialog on short taps. Every listener reads editView, so none may fire
 * before onCreate has run.
 */
package app.stream.keyboard

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import app.base.BaseDialogFragment
import app.base.BasePresenter
import app.base.BaseView
import app.keyboard.editor.EditKeyboardDialog
import app.keyboard.editor.SaveKeyboardDialog
import app.keyboard.layout.KeyboardLayoutBuilder
import app.keyboard.widget.KeyMouseSwitchView
import app.keyboard.widget.KeyView
import app.keyboard.widget.KeyViewCallback
import app.touch.DragTouchListener
import app.util.ToastUtil
import app.util.appContext
import com.cloud.common.bean.KeyboardListBean
import com.cloud.qdesk.R
import com.cloud.stream.bean.KeyBean
import com.cloud.stream.bean.KeyboardBean
import com.cloud.stream.ui.edit.EditKeyboardActivity
import com.cloud.stream.ui.keyboard.view.DirectionView
import com.cloud.stream.ui.keyboard.view.TouchView
import com.cloud.stream.ui.view.VirtualKeyboard
import java.text.MessageFormat

/**
 * Presenter whose view is an EditKeyboardView; createView supplies it and onCreate casts the base
 * view back to that type.
 */
class EditKeyboardFragment : BasePresenter() {

    /**
     * Assigned in onCreate; reading it earlier, from a listener or a companion helper, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editView: EditKeyboardView

    /**
     * Keyboard taken from the activity; when null, loadKeyboard adds nothing and showSaveDialog
     * passes an empty name.
     */
    private var keyboardList: KeyboardListBean? = null

    /**
     * Only reset to null after a restore here; no other line in this class reads or writes it.
     */
    @JvmField
    var lastPoint: Point? = null

    override fun createView(): BaseView {
        return EditKeyboardView()
    }

    /**
     * Android only accepts requestWindowFeature before the activity's content is set, so the
     * no-title feature is requested in this creation hook and not later.
     */
    override fun trackCreate(savedInstanceState: Bundle?) {
        super.trackCreate(savedInstanceState)
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onCreate() {
        // editView must be assigned before loadKeyboard, which reaches keyContainer through its
        // binding.
        editView = view as EditKeyboardView
        keyboardList = (activity as EditKeyboardActivity).keyboardInfo
        loadKeyboard()
    }

    /**
     * Builds the saved layout into keyContainer, then shows save. With a null keyboardList it
     * changes nothing, so the save button keeps its current visibility. The restore action calls
     * it again after clearing the container.
     */
    private fun loadKeyboard() {
        keyboardList?.let { listBean ->
            KeyboardLayoutBuilder.buildKeyboard(
                editView.binding.keyContainer,
                KeyboardBean.get(listBean)
            )
            val group: ViewGroup = editView.binding.keyContainer
            // Every child is cast to KeyViewCallback, so a built child that does not implement it
            // throws ClassCastException. Built keys get the same drag, delete and edit handling as
            // keys added later.
            for (i in 0 until group.childCount) {
                (group.getChildAt(i) as KeyViewCallback).setPressedListener(touchListener)
            }
            editView.binding.save.visibility = View.VISIBLE
        }
    }

    /**
     * The more button toggles moreLayout on its own, while addKey, addMouse and addRocker behave
     * like a radio group. Example: with addKey checked, checking addMouse shows the mouse panel
     * and unchecks addKey, whose own callback then hides the virtual keyboard. The unchecking
     * triggers that nested callback before lastChecked is reassigned, so the outer assignment
     * afterwards leaves lastChecked on addMouse.
     */
    val checkedChangeListener: CompoundButton.OnCheckedChangeListener =
        object : CompoundButton.OnCheckedChangeListener {
            private var lastChecked: CompoundButton? = null
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                val show = if (isChecked) View.VISIBLE else View.GONE
                if (button.id == R.id.more) {
                    editView.binding.moreLayout.visibility = show
                } else if (button.id == R.id.addKey) {
                    editView.binding.virtualKeyboardLayout.visibility = show
                    if (lastChecked != null && lastChecked != button) lastChecked?.isChecked = false
                    lastChecked = button
                } else if (button.id == R.id.addMouse) {
                    editView.binding.mouseBinding.root.visibility = show
                    if (lastChecked != null && lastChecked != button) lastChecked?.isChecked = false
                    lastChecked = button
                } else if (button.id == R.id.addRocker) {
                    editView.binding.rockerBinding.root.visibility = show
                    if (lastChecked != null && lastChecked != button) lastChecked?.isChecked = false
                    lastChecked = button
                }
            }
        }

    /**
     * Each mouse button adds one key with a fixed code from 1 to 6 and a drawable name. The switch
     * uses KeyMouseSwitchView and the others use KeyView. refreshSaveButton runs after every
     * click, close included.
     */
    val mouseClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val id: Int = v.id
            if (id == R.id.mouse_left) {
                addMouseKey(
                    1, appContext.getString(R.string.mouse_left),
                    "ic_key_mouse_left"
                )
            } else if (id == R.id.mouse_right) {
                addMouseKey(
                    2, appContext.getString(R.string.mouse_right),
                    "ic_key_mouse_right"
                )
            } else if (id == R.id.mouse_middle) {
                addMouseKey(
                    3, appContext.getString(R.string.mouse_middle),
                    "ic_key_mouse_middle"
                )
            } else if (id == R.id.mouse_switch) {
                // Same (code, image, label) argument order that addMouseKey passes, with code 4
                // for the switch.
                val bean = KeyBean(
                    4, "ic_key_mouse_switch", appContext.getString(R.string.mouse_switch)
                )
                val view = KeyMouseSwitchView(activity)
                view.addToGroup(editView.binding.keyContainer, bean)
                view.setPressedListener(touchListener)
                addViewDelayed(this@EditKeyboardFragment, view)
            } else if (id == R.id.ic_mouse_scroll_up) {
                addMouseKey(
                    5, appContext.getString(R.string.wheel_up),
                    "ic_mouse_scroll_up"
                )
            } else if (id == R.id.ic_mouse_scroll_down) {
                addMouseKey(
                    6, appContext.getString(R.string.wheel_down),
                    "ic_mouse_scroll_down"
                )
            } else if (id == R.id.close) {
                // Close adds no key and only unchecks secondCheck; the save button is still
                // refreshed below.
                editView.binding.secondCheck.isChecked = false
            }
            refreshSaveButton(this@EditKeyboardFragment)
        }

        // The label comes second here but third in the KeyBean constructor; callers pass code,
        // label, image.
        private fun addMouseKey(code: Int, label: String, image: String) {
            val bean = KeyBean(code, image, label)
            val view = KeyView(activity)
            view.addToGroup(editView.binding.keyContainer, bean)
            view.setPressedListener(touchListener)
            addViewDelayed(this@EditKeyboardFragment, view)
        }
    }

    /**
     * Direction keys (types 11 and 12) become DirectionView instances and rocker keys (types 13 to
     * 17) become TouchView instances. next and previous swap the two rocker pages so exactly one
     * is visible.
     */
    val keyClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val id: Int = v.id
            if (id == R.id.key_wasd) {
                addDirectionKey(appContext.getString(R.string.key_wasd), 11)
            } else if (id == R.id.key_direction) {
                addDirectionKey(appContext.getString(R.string.key_direction), 12)
            } else if (id == R.id.rocker_wasd) {
                addTouchKey(appContext.getString(R.string.rocker_wasd), 13)
            } else if (id == R.id.rocker_direction) {
                addTouchKey(appContext.getString(R.string.rocker_direction), 14)
            } else if (id == R.id.close) {
                editView.binding.thirdCheck.isChecked = false
            } else if (id == R.id.next) {
                editView.binding.rockerBinding.rockerSecondPage.visibility = View.VISIBLE
                editView.binding.rockerBinding.rockerFirstPage.visibility = View.GONE
            } else if (id == R.id.previous) {
                editView.binding.rockerBinding.rockerSecondPage.visibility = View.GONE
                editView.binding.rockerBinding.rockerFirstPage.visibility = View.VISIBLE
            } else if (id == R.id.rocker_mouse) {
                addTouchKey(appContext.getString(R.string.rocker_mouse), 15)
            } else if (id == R.id.rocker_mouse_left) {
                addTouchKey(appContext.getString(R.string.rocker_mouse_left), 16)
            } else if (id == R.id.rocker_mouse_right) {
                addTouchKey(appContext.getString(R.string.rocker_mouse_right), 17)
            }
            refreshSaveButton(this@EditKeyboardFragment)
        }

        private fun addDirectionKey(title: String, type: Int) {
            // The bean is built empty and only name and type are set; these keys carry a type
            // rather than a constructor code.
            val bean = KeyBean()
            bean.name = title
            bean.type = type
            val view = DirectionView.createDirectionView(activity)
            view.addToGroup(editView.binding.keyContainer, bean)
            view.setPressedListener(touchListener)
            addViewDelayed(this@EditKeyboardFragment, view)
        }

        private fun addTouchKey(title: String, type: Int) {
            val bean = KeyBean()
            bean.name = title
            bean.type = type
            val view = TouchView(activity)
            view.addToGroup(editView.binding.keyContainer, bean)
            view.setPressedListener(touchListener)
            addViewDelayed(this@EditKeyboardFragment, view)
        }
    }

    /**
     * Shared by every key view. The delete strip is the band above y = mEdge between leftLimit and
     * rightLimit, all derived from the display width. Example: width 1920 gives mEdge 96, centre
     * 960, leftLimit 576 and rightLimit 1344, so the strip covers 40% of the width.
     */
    val touchListener: DragTouchListener = object : DragTouchListener() {
        private var leftLimit = 0
        private var rightLimit = 0
        private var mEdge = 0

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Zero marks the limits as not yet computed; once set on the first press, this
                    // code never recomputes them, even if the display width changes.
                    if (leftLimit == 0) {
                        val windowManager = v.context.applicationContext
                            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val dm = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(dm)
                        val width = dm.widthPixels
                        mEdge = (width * 0.05f).toInt()
                        val center = width / 2
                        leftLimit = center - 4 * mEdge
                        rightLimit = center + 4 * mEdge
                    }
                    // While a key is held, the delete strip replaces the more panel; ACTION_UP
                    // reverses this.
                    editView.binding.deleteArea.visibility = View.VISIBLE
                    editView.binding.moreLayout.visibility = View.GONE
                }

                MotionEvent.ACTION_UP -> {
                    // Removal uses the same strip test as the red highlight on move, applied to
                    // the key's final position.
                    if (v.isOverDeleteArea) {
                        val parent: ViewGroup = v.parent as ViewGroup
                        parent.removeView(v)
                        editView.binding.deleteArea.visibility = View.INVISIBLE
                        refreshSaveButton(this@EditKeyboardFragment)
                    }
                    // A short touch without much movement opens the key editor
                    if (moveCount < 5 && stillCount < 10) {
                        // Assumes the key's tag holds its KeyBean; any other tag throws
                        // ClassCastException.
                        val key: KeyBean = v.tag as KeyBean
                        val dialog = EditKeyboardDialog()
                        dialog.keyBean = key
                        // On save, the dialog's size and text are applied straight to the tapped
                        // view through KeyViewCallback.
                        dialog.listener = object : EditKeyboardDialog.SizeSaveListener() {
                            override fun onSizeSaved(size: Int, text: String) {
                                (v as KeyViewCallback).setSizeAndText(size, text)
                            }
                        }
                        dialog.show(activity)
                    }
                    // Runs on every release, so it overrides the INVISIBLE set above after a
                    // delete and leaves the strip GONE.
                    editView.binding.deleteArea.visibility = View.GONE
                    editView.binding.moreLayout.visibility = View.VISIBLE
                }

                MotionEvent.ACTION_MOVE -> {
                    // Uses the view's position inside its parent, not the raw touch coordinates,
                    // so the test matches isOverDeleteArea on release.
                    val y = v.y.toInt()
                    val x = v.x.toInt()
                    // This is the same test isOverDeleteArea uses on release, so the delete area turns red
                    // exactly when letting go would remove the key. Subtracting v.width lets a key
                    // count as inside once its right edge passes leftLimit, even while its left
                    // edge is still outside.
                    val bg: Int = if ((y < mEdge) &&
                        ((x > leftLimit - v.width) && (x < rightLimit))
                    ) {
                        R.drawable.bg_edit_key_delete_red
                    } else {
                        R.drawable.bg_edit_key_delete_black
                    }
                    editView.binding.deleteArea.setBackgroundResource(bg)
                }
            }
            // Every action, including the ones handled above, is also passed to DragTouchListener,
            // and its result is returned.
            return super.onTouch(v, event)
        }

        // True when the view lies over the delete area at the top centre of the screen
        private val View.isOverDeleteArea: Boolean
            get() {
                val y = y.toInt()
                val x = x.toInt()
                return if (y < mEdge) {
                    // Example with the 1920 width above and a key 200 wide: the key counts as over
                    // the strip when x is between 376 and 1344 (both exclusive) and y is below 96.
                    x > leftLimit - width && x < rightLimit
                } else {
                    false
                }
            }
    }

    /**
     * Works in two modes. While hotKeyEditLayout is GONE, each virtual keyboard press adds a
     * single KeyView. While it is visible, presses collect into the pending keyBean until save
     * adds it as one key or cancel discards it.
     */
    val hotKeyClickListener: View.OnClickListener = object : View.OnClickListener {
        private var keyBean: KeyBean? = null
        override fun onClick(v: View) {
            when (v.id) {
                // Leaves hotkey mode: restores the title, hides and clears the name label, and
                // calls cancel on any pending bean.
                R.id.addHotKeyCancel -> {
                    editView.binding.titleText.visibility = View.VISIBLE
                    editView.binding.hotKeyEditLayout.visibility = View.GONE
                    editView.binding.hotKeyName.text = ""
                    editView.binding.hotKeyName.visibility = View.GONE
                    keyBean?.cancel()
                }
                R.id.addHotKey -> {
                    editView.binding.titleText.visibility = View.GONE
                    editView.binding.hotKeyEditLayout.visibility = View.VISIBLE
                }
                R.id.addHotKeySave -> {
                    // A key is added only if at least one press was collected; keyBean is then
                    // cleared so the next combination starts fresh.
                    if (keyBean != null) {
                        val view = KeyView(activity)
                        view.addToGroup(editView.binding.keyContainer, keyBean!!)
                        view.setPressedListener(touchListener)
                        addViewDelayed(this@EditKeyboardFragment, view)
                        refreshSaveButton(this@EditKeyboardFragment)
                        keyBean = null
                        editView.binding.hotKeyName.visibility = View.GONE
                        editView.binding.hotKeyName.text = ""
                    }
                    editView.binding.titleText.visibility = View.VISIBLE
                    editView.binding.hotKeyEditLayout.visibility = View.GONE
                    editView.binding.hotKeyName.text = ""
                    editView.binding.hotKeyName.visibility = View.GONE
                    keyBean?.cancel()
                }
                else -> {
                    // Only TextView keys are handled, and their tag must be a
                    // VirtualKeyboard.KeyboardBean or the cast throws.
                    if (v is TextView) {
                        var pressedKey = v.tag as VirtualKeyboard.KeyboardBean
                        // The numpad bean gets an id 137 higher and a Num prefix, keeping the
                        // original geometry. Example: id 10 named 5 becomes id 147 named Num5. The
                        // pressed view's id and tag are replaced as well, so its next press reads
                        // the replaced bean.
                        if (pressedKey.numpad) {
                            // Numpad keys get their own code and a "Num" prefix
                            val bean = VirtualKeyboard.KeyboardBean(pressedKey.id, pressedKey.name)
                            bean.id = pressedKey.id + 137
                            bean.name = MessageFormat.format("Num{0}", pressedKey.name)
                            bean.x = pressedKey.x
                            bean.y = pressedKey.y
                            bean.width = pressedKey.width
                            bean.height = pressedKey.height
                            v.id = bean.id
                            v.tag = bean
                            pressedKey = bean
                        }
                        // Single-key mode: the view id is used as the key code, which after the
                        // numpad rewrite above is the shifted id.
                        if (editView.binding.hotKeyEditLayout.visibility == View.GONE) {
                            val code = v.id
                            val name  = pressedKey.name
                            val key = KeyBean(code, name)
                            key.title = name
                            val view = KeyView(activity)
                            view.addToGroup(editView.binding.keyContainer, key)
                            view.setPressedListener(touchListener)
                            addViewDelayed(this@EditKeyboardFragment, view)
                            refreshSaveButton(this@EditKeyboardFragment)
                        } else {
                            // Back edits the pending combination rather than becoming a key:
                            // removeHotKey is called on it, and the label is hidden once its name
                            // becomes null. With no pending bean it does nothing.
                            if ("Back" == pressedKey.name) {
                                if (this.keyBean != null) {
                                    this.keyBean!!.removeHotKey()
                                    editView.binding.hotKeyName.text =
                                        this.keyBean!!.name
                                    if (null == this.keyBean!!.name) {
                                        editView.binding.hotKeyName.visibility = View.GONE
                                    }
                                }
                            } else {
                                val code = v.id
                                val name  = pressedKey.name
                                // The combined bean is created lazily with code 130 on the first
                                // press in hotkey mode.
                                if (null == this.keyBean) {
                                    this.keyBean = KeyBean(130)
                                }
                                // When canAddHotKey refuses, a toast is shown instead, skipped if
                                // the resource string is empty.
                                if (this.keyBean!!.canAddHotKey()) {
                                    this.keyBean!!.addHotKey(code, name)
                                    editView.binding.hotKeyName.visibility = View.VISIBLE
                                    editView.binding.hotKeyName.text =
                                        this.keyBean!!.name
                                } else {
                                    val message = appContext.getString(R.string.toast_add_key_error)
                                    if (!TextUtils.isEmpty(message)) ToastUtil.showToast(message)
                                }
                            }
                        }
                    }
                    // Runs after any click that reaches this branch, whether or not a key was
                    // added.
                    refreshSaveButton(this@EditKeyboardFragment)
                }
            }
        }
    }

    /**
     * Handles the bottom bar. Save opens the name dialog. Restore asks first, then rebuilds from
     * keyboardList. Tips closes both add panels. Cancel exits at once when no keys remain and
     * otherwise offers to save first.
     */
    val optionClickListener: View.OnClickListener =
        View.OnClickListener { v ->
            when (v.id) {
                R.id.save -> showSaveDialog(this@EditKeyboardFragment)
                R.id.addRestore -> {
                    val dialog = BaseDialogFragment()
                    dialog.contentText = appContext.getString(R.string.revert_tips)
                    dialog.confirm = appContext.getString(R.string.revert)
                    dialog.listener = object : BaseDialogFragment.DialogListener() {
                        override fun onConfirm() {
                            // The container is cleared before reloading so the saved keys are not
                            // stacked on the edited ones.
                            editView.binding.keyContainer.removeAllViews()
                            loadKeyboard()
                            refreshSaveButton(this@EditKeyboardFragment)
                            lastPoint = null
                        }
                    }
                    dialog.show(activity)
                }
                R.id.addTips -> {
                    editView.binding.thirdCheck.isChecked = false
                    editView.binding.secondCheck.isChecked = false
                    editView.binding.save.visibility = View.VISIBLE
                }
                // The return value of refreshSaveButton serves here as the has-keys test, and the
                // call also updates the save button as a side effect.
                R.id.cancel ->                     if (!refreshSaveButton(this@EditKeyboardFragment)) {
                        finishActivity()
                    } else {
                        val dialog = BaseDialogFragment()
                        dialog.contentText = appContext.getString(R.string.save_tips)
                        dialog.confirm = appContext.getString(R.string.save)
                        dialog.listener = object : BaseDialogFragment.DialogListener() {
                            // Dismissing the prompt leaves without saving; confirming opens the
                            // same save dialog as the save button.
                            override fun onCancel() {
                                finishActivity()
                            }

                            override fun onConfirm() {
                                showSaveDialog(this@EditKeyboardFragment)
                            }
                        }
                        dialog.show(activity)
                    }
            }
        }

    companion object {
        /**
         * Shows save exactly when keyContainer has at least one child and returns that same flag;
         * zero children hides it and returns false.
         */
        fun refreshSaveButton(fragment: EditKeyboardFragment): Boolean {
            val visible = fragment.editView.binding.keyContainer.childCount > 0
            if (visible) {
                fragment.editView.binding.save.visibility = View.VISIBLE
            } else {
                fragment.editView.binding.save.visibility = View.GONE
            }
            return visible
        }

        private fun showSaveDialog(fragment: EditKeyboardFragment) {
            val dialog = SaveKeyboardDialog()
            // The current keyboard's name is pre-filled, or an empty string when no keyboard was
            // passed in.
            dialog.contentText = if (fragment.keyboardList != null) fragment.keyboardList!!.name else ""
            dialog.listener = SaveKeyboardCallback(fragment)
            dialog.show(fragment.activity)
        }

        private fun addViewDelayed(fragment: EditKeyboardFragment, view: View) {
            // ViewPositionTask runs on the view's message queue at least 3 ms later, after the
            // click or touch callback that added the view has returned.
            view.postDelayed(ViewPositionTask(fragment, view), 3)
        }
    }
}
