/*
 * Radio button that draws a small red dot over its normal rendering while setDotVisible(true) is
 * in effect. Offset and radius are given in dp and converted to pixels once in each constructor.
 * Both constructors run the same setup.
 */
package com.obretro.app.view.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatRadioButton;

public final class NotificationRadioButton extends AppCompatRadioButton {
    public final Paint dotPaint;
    public final float dotRadius;
    public final float horizontalOffset;
    public final float verticalOffset;
    /**
     * Controls only the dot; it is separate from the radio button's own checked state used by
     * isChecked().
     */
    public boolean checked;

    public NotificationRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. At density 2.0 this gives offsets of 16 and 40 px
        // and a 5 dp radius of 10 px.
        this.horizontalOffset = TypedValue.applyDimension(1, 8.0f, getResources().getDisplayMetrics());
        this.verticalOffset = TypedValue.applyDimension(1, 20.0f, getResources().getDisplayMetrics());
        this.dotRadius = TypedValue.applyDimension(1, 5.0f, getResources().getDisplayMetrics());
        dotPaint.setColor(Color.parseColor("#FA395D"));
    }

    public final void setDotVisible(boolean visible) {
        this.checked = visible;
        // invalidate schedules onDraw so the dot appears or disappears on the next frame.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The button is drawn first so the dot lands on top of it.
        super.onDraw(canvas);
        if (checked) {
            // save and restore keep the translation from leaking into any later drawing on the
            // same canvas.
            if (canvas != null) canvas.save();
            // At density 2.0 the shift is (16, -40 + 5 = -35), so the dot centre is at (w/2 + 16,
            // h/2 - 35).
            if (canvas != null) canvas.translate(horizontalOffset, (-verticalOffset) + (this.dotRadius / 2));
            if (canvas != null)
                canvas.drawCircle((float) getWidth() / 2.0f, (float) getHeight() / 2.0f, dotRadius, dotPaint);
            if (canvas != null) canvas.restore();
        }
    }

    public NotificationRadioButton(ContextThemeWrapper context) {
        super(context, null);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.horizontalOffset = TypedValue.applyDimension(1, 8.0f, getResources().getDisplayMetrics());
        this.verticalOffset = TypedValue.applyDimension(1, 20.0f, getResources().getDisplayMetrics());
        this.dotRadius = TypedValue.applyDimension(1, 5.0f, getResources().getDisplayMetrics());
        dotPaint.setColor(Color.parseColor("#FA395D"));
    }
}
