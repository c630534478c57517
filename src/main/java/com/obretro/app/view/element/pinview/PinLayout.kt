package com.obretro.app.view.element.pinview

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.MarginLayoutParamsCompat
import com.obretro.app.R

/***
 * Class controlled LinearLayout with custom EditText holding style
 */
class PinLayout(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    var doneListener: DoneListener? = null

    companion object {
        const val INITIAL_INDEX = 0
    }

    private lateinit var items: Array<Int>
    var pinLength = 5

    init {
        orientation = LinearLayout.HORIZONTAL
        val typedAttributes: TypedArray =
            context.theme.obtainStyledAttributes(
                attr, R.styleable.PinLayout,
                0, 0
            )
        try {
            // first PinLayout attribute: number of pin fields
            pinLength = typedAttributes.getInt(
                0,
                5
            )
            // Every slot starts at -1, meaning empty. getUserEnteredPin returns -1 for fields not
            // yet filled.
            items = Array(pinLength) {-1}
        } finally {
            typedAttributes.recycle()
        }
    }

    fun getUserEnteredPin(): List<Int> {
        val values = mutableListOf<Int>()
        items.forEach {
            values.add(it)
        }
        return values
    }

    /**
     * The listener is dropped on detach, so the layout no longer calls into it.
     */
    override fun onDetachedFromWindow() {
        doneListener = null
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        gravity = Gravity.CENTER_HORIZONTAL
        for (x in 0 until pinLength) {
            val pinItem = LayoutInflater.from(context).inflate(R.layout.item_pin, this, false) as AppCompatEditText
            pinItem.id = generateViewId()

            // Only the last field offers a Done action; the others advance with Next.
            if (x == pinLength - 1) {
                pinItem.setImeActionLabel(context.getString(R.string.label_join), EditorInfo.IME_ACTION_DONE)
                pinItem.imeOptions = EditorInfo.IME_ACTION_DONE
                pinItem.setOnEditorActionListener(PinEditorActionListener(pinItem, x, this))
            } else {
                pinItem.imeOptions = EditorInfo.IME_ACTION_NEXT
            }

            // Text is set before the key listener and watcher are attached, so restoring digits
            // here neither moves focus nor rewrites items.
            pinItem.setText(if (items[x] == -1) {
                ""
            } else {
                items[x].toString()
            })

            pinItem.setOnKeyListener(PinKeyListener(x, pinItem, this))

            pinItem.addTextChangedListener(PinTextWatcher(x, pinItem, this))

            // Copying from plain ViewGroup.LayoutParams keeps only width and height, so the start
            // and end margins from the item layout are copied separately.
            val layoutParams = LayoutParams(pinItem.layoutParams).apply {
                marginStart = pinItem.layoutParams.let { if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(it) else 0 }
                marginEnd = pinItem.layoutParams.let { if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(it) else 0 }
            }
            pinItem.layoutParams = layoutParams

            addView(pinItem)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(
            if (state is Bundle) {
                // Assumes the saved list is no longer than the fields already added in
                // onFinishInflate. Each value is written back both to items and to its field.
                state.getIntegerArrayList("PIN_LAYOUT_STATE")?.forEachIndexed { index, value ->
                    items[index] = value
                    val pinItem: EditText = getChildAt(index) as EditText
                    pinItem.setText( if (items[index] == -1) "" else items[index].toString())
                }
                // onSaveInstanceState nested the super state inside the Bundle, so it is unwrapped
                // here before being passed up.
                state.getParcelable<Parcelable>("PIN_LAYOUT_SUPER_STATE")
            } else state
        )
    }

    override fun onSaveInstanceState(): Parcelable? {
        val arrayList = ArrayList<Int>()
        items.forEach {
            arrayList.add(it)
        }
        return Bundle().apply {
            putIntegerArrayList("PIN_LAYOUT_STATE", arrayList)
            putParcelable("PIN_LAYOUT_SUPER_STATE", super.onSaveInstanceState())
        }
    }

    /***
     * Interface definition for a callback to be invoked when user's all entry complete.
     */
    interface DoneListener {
        /***
         * Called when all entries complete.
         */
        fun onPinCompleted()
    }

    /***
     * Interface controlled EditText key listener inorder to provide backspace controls
     */
    class PinKeyListener(private val index: Int, private val pinItem: AppCompatEditText, private val layoutCallback: PinLayout): View.OnKeyListener {

        /***
         * Implement this method to handle hardware key events.
         *
         * @param v The view the key has been dispatched to.
         * @param keyCode The code for the physical key that was pressed
         * @param event The KeyEvent object containing full information about
         *        the event.
         * @return True if the listener has consumed the event, false otherwise.
         */
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            if (event?.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DEL) {
                // In an empty field, delete moves focus to the previous field and returns false,
                // leaving the key unconsumed. In a filled field it clears the text and consumes
                // the key.
                if (pinItem.text.isNullOrEmpty()) {
                    if (index != 0) {
                        layoutCallback.getChildAt(index - 1).also { previousChild ->
                            previousChild.requestFocus()
                            pinItem.selectAll()
                        }
                    }
                } else {
                    pinItem.text = null
                    return true
                }
            }
            return false
        }
    }

    /***
     * Control EditText events with interface in inorder to provide informative view holding style
     */
    class PinEditorActionListener(private val pinItem: AppCompatEditText,
                                  private val initialIndex: Int,
                                  private val layoutCallback: PinLayout): TextView.OnEditorActionListener {

        /**
         * Called when an action is being performed.
         *
         * @param v The view that was clicked.
         * @param actionId Identifier of the action.  This will be either the
         * identifier you supplied, or [EditorInfo.IME_NULL] if
         * being called due to the enter key being pressed.
         * @param event If triggered by an enter key, this is the event;
         * otherwise, this is null.
         * @return Return true if you have consumed the action, else false.
         */
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Done reports completion only when this field holds text. In every case the action is
            // consumed.
            return if (actionId == EditorInfo.IME_ACTION_DONE &&
                pinItem.text.isNullOrEmpty().not()) {
                layoutCallback.doneListener?.onPinCompleted()
                true
            } else {
                if (pinItem.text.isNullOrEmpty()) {
                    pinItem.text = null
                    if (initialIndex != 0)
                        layoutCallback.getChildAt(initialIndex - 1).also { previousChild ->
                            previousChild.requestFocus()
                            pinItem.selectAll()
                        }
                }
                true
            }
        }
    }

    /***
     * Interface controlled TextWatcher in order to provide informative behaviour.
     * The class controls keyboard behaviour.
     */
    class PinTextWatcher(private val index: Int,
                         private val pinItem: AppCompatEditText,
                         private val layoutCallback: PinLayout): TextWatcher {

        /**
         * This method is called to notify you that, within `s`,
         * the `count` characters beginning at `start`
         * are about to be replaced by new text with length `after`.
         * It is an error to attempt to make changes to `s` from
         * this callback.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        /**
         * This method is called to notify you that, within `s`,
         * the `count` characters beginning at `start`
         * have just replaced old text that had length `before`.
         * It is an error to attempt to make changes to `s` from
         * this callback.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The first character becomes the slot value, and empty or null text stores -1.
            layoutCallback.items[index] = s?.run {
                if (s.isEmpty()) {
                    -1
                } else {
                    s.first().toString().toInt()
                }
            } ?: -1
            when (s?.length) {
                // One character moves focus to the next field, except in the last field.
                1 -> {
                    if (index < layoutCallback.pinLength - 1)
                        layoutCallback.getChildAt(index + 1).also { nextChild ->
                            nextChild.requestFocus()
                        }
                }
                // A second character was typed into a filled field, so only the character just
                // before the cursor is kept. setText runs this watcher again with length 1, which
                // stores that character in items.
                2 -> {
                    val pastCharacter = pinItem.selectionStart - 1
                    pinItem.setText(s!![pastCharacter].toString())
                    pinItem.setSelection(s.length - 1)
                    if (index < layoutCallback.pinLength - 1)
                        layoutCallback.getChildAt(index + 1).also { nextChild ->
                            nextChild.requestFocus()
                        }
                }
                else -> {
                    // Longer input, such as a paste, is spread one character per field starting at
                    // the first field, and stops when either the text or the fields run out. In a
                    // 5-field layout, pasting "12345" fills every field.
                    if ((s?.length ?: 0) > 0) {
                        // spread the entered characters over the pin fields
                        var filled = 0
                        while (filled < s!!.length && filled < layoutCallback.childCount) {
                            val pinItem = layoutCallback.getChildAt(filled) as EditText
                            pinItem.setText(s[filled].toString())
                            layoutCallback.items[filled] = s[filled].toString().toInt()
                            filled++
                        }
                        // Completion fires only when the pasted text is exactly pinLength long. A
                        // longer paste fills every field but does not report completion.
                        if (filled == layoutCallback.pinLength)
                            if (s.length == layoutCallback.pinLength)
                                layoutCallback.doneListener?.onPinCompleted()
                    }
                }
            }
        }

        /**
         * This method is called to notify you that, somewhere within
         * `s`, the text has been changed.
         * It is legitimate to make further changes to `s` from
         * this callback, but be careful not to get yourself into an infinite
         * loop, because any changes you make will cause this method to be
         * called again recursively.
         * (You are not told where the change took place because other
         * afterTextChanged methods may already have made other changes
         * and invalidated the offsets.  But if you need to know here,
         * you can use [Spannable.setSpan] in [.onTextChanged]
         * to mark your place and then look up from here where the span
         * ended up.
         */
        override fun afterTextChanged(s: Editable?) { }
    }
}
