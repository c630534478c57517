/*
 * Button with three states (First, Middle, Last), each with its own text and colour read from
 * ThreeStateButton styled attributes. The state is also exposed as state_first, state_middle or
 * state_last in the drawable state. setState applies the matching text and colour and refreshes
 * the drawable state, and a null state is treated everywhere as First.
 */
package com.obretro.app.view.element;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.obretro.app.R;

public final class ThreeStateButton extends AppCompatButton {
    public static final int[] stateSets = {
            android.R.attr.state_first,
            android.R.attr.state_middle,
            android.R.attr.state_last,
    };
    public State state;
    public String firstText;
    public String middleText;
    public String lastText;
    public int lastColor;
    public int middleColor;
    public int firstColor;


    public ThreeStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.state = State.First;
        // -16777216 is 0xFF000000, opaque black, used for any colour attribute that is not set.
        this.lastColor = -16777216;
        this.middleColor = -16777216;
        this.firstColor = -16777216;
        // Texts and colours are read by index from the array R.styleable.ThreeStateButton, so
        // reordering that array changes which attribute lands in which field.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.ThreeStateButton,
                0,
                0
        );
        // Any exception here is caught and ignored, which also skips the remaining reads, setText
        // and recycle.
        try {
            // getString returns null for an unset attribute, so that state's text is null.
            setTextLast(obtainStyledAttributes.getString(4));
            setTextFirst(obtainStyledAttributes.getString(3));
            setTextMiddle(obtainStyledAttributes.getString(5));
            this.lastColor = obtainStyledAttributes.getColor(0, -16777216);
            this.middleColor = obtainStyledAttributes.getColor(2, -16777216);
            this.firstColor = obtainStyledAttributes.getColor(1, -16777216);
            // Only the text for the current state, First, is applied here.
            setText(getStateText());
            obtainStyledAttributes.recycle();
        } catch (Exception ignored) {
        }
    }

    /**
     * Null maps to First, and any value other than First or Middle maps to the last colour.
     */
    private final int getStateColor() {
        State state = this.state;
        if (state == null) {
            return firstColor;
        }
        switch (state) {
            case First:
                return firstColor;
            case Middle:
                return middleColor;
            default:
                return lastColor;
        }
    }

    private final String getStateText() {
        State state = this.state;
        if (state == null) {
            return firstText;
        }
        switch (state) {
            case First:
                return firstText;
            case Middle:
                return middleText;
            default:
                return lastText;
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Three slots are reserved although exactly one of the three states is merged.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
        State iDState = state == null ? State.First : state;
        switch (iDState) {
            case First:
                mergeDrawableStates(drawableState, new int[]{stateSets[0]});
                break;
            case Middle:
                mergeDrawableStates(drawableState, new int[]{stateSets[1]});
                break;
            case Last:
                mergeDrawableStates(drawableState, new int[]{stateSets[2]});
                break;
        }
        return drawableState;
    }

    public final State getState() {
        return state;
    }

    /**
     * The state is stored first because getStateText, getStateColor and onCreateDrawableState all
     * read it. refreshDrawableState then updates state-list backgrounds.
     */
    public final void setState(State iDState) {
        this.state = iDState;
        setText(getStateText());
        setTextColor(getStateColor());
        refreshDrawableState();
        invalidate();
    }

    private final void setTextFirst(String str) {
        this.firstText = str;
    }

    private final void setTextMiddle(String str) {
        this.middleText = str;
    }

    private final void setTextLast(String str) {
        this.lastText = str;
    }

    /**
     * Order matches stateSets: First, Middle and Last pair with state_first, state_middle and
     * state_last.
     */
    public enum State {
        First,
        Middle,
        Last
    }
}
