/*
 * Shows one of three states on an image button by adding state_first, state_middle or state_last
 * to its drawable state, chosen by stateIndex, so a selector drawable can map each to an image.
 * setState clamps the index and redraws; a click, while cycleStateOnClick is on, advances the
 * index cyclically through setState before the normal click handling.
 */
package com.obretro.app.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button with three states (0 idle, 1 requesting, 2 active, as RequestStatus.rawValue) shown
 * through the drawable states state_first, state_middle and state_last. With cycleStateOnClick a
 * click moves it to the next state; otherwise only setState changes it.
 */
public class ThreeStateButton extends AppCompatImageButton {

    private static final int[][] STATE_SETS = {
            {android.R.attr.state_first},
            {android.R.attr.state_middle},
            {android.R.attr.state_last}
    };

    private int stateIndex = 0;
    private boolean cycleStateOnClick = true;

    public ThreeStateButton(Context context) {
        super(context);
    }

    public ThreeStateButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeStateButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getStateIndex() {
        return stateIndex;
    }

    public void setState(int index) {
        // Clamped to 0..2, so out-of-range input sticks to an end: setState(5) gives 2 and
        // setState(-1) gives 0, keeping the index valid for STATE_SETS. The drawable state is
        // refreshed even when the index is unchanged.
        stateIndex = Math.max(0, Math.min(index, STATE_SETS.length - 1));
        refreshDrawableState();
    }

    public boolean isCycleStateOnClick() {
        return cycleStateOnClick;
    }

    public void setCycleStateOnClick(boolean cycleStateOnClick) {
        this.cycleStateOnClick = cycleStateOnClick;
    }

    @Override
    public boolean performClick() {
        if (cycleStateOnClick) {
            // Wraps around: 0 goes to 1, 1 to 2, 2 back to 0. The state changes before
            // super.performClick, so a click listener reads the new index.
            setState((stateIndex + 1) % STATE_SETS.length);
        }
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot gives mergeDrawableStates room for the single state of the chosen set.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(drawableState, STATE_SETS[stateIndex]);
        return drawableState;
    }
}
