/*
 * Adds a checked state to an image button, exposed to selector drawables as state_checked through
 * onCreateDrawableState. setChecked is the single place the flag changes: it stores it, refreshes
 * the drawable state and then calls the listener. toggle and a click (while toggleOnClick is on)
 * both go through setChecked, so the listener hears them too, but only when the value really
 * changes.
 */
package com.obretro.app.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button with a checked state (drawable state state_checked). With toggleOnClick a click
 * flips it; otherwise only setChecked changes it. The listener hears every change.
 */
public class CheckableImageButton extends AppCompatImageButton implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableImageButton button, boolean isChecked);
    }

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private boolean toggleOnClick = true;
    @Nullable
    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckableImageButton(Context context) {
        super(context);
    }

    public CheckableImageButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Equal values return early, so setting the current state neither redraws nor calls the
        // listener; e.g. setChecked(true) twice notifies once.
        if (this.checked != checked) {
            this.checked = checked;
            // refreshDrawableState makes the view call onCreateDrawableState again, which reads
            // the flag, so the flag must be stored before this call.
            refreshDrawableState();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public boolean isToggleOnClick() {
        return toggleOnClick;
    }

    public void setToggleOnClick(boolean toggleOnClick) {
        this.toggleOnClick = toggleOnClick;
    }

    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // The toggle runs before super.performClick, so a click listener already sees the new
        // checked state, and the checked listener fires before it.
        if (toggleOnClick) {
            toggle();
        }
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested from super so mergeDrawableStates has room to append
        // state_checked to the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
