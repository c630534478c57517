/*
 * Horizontal progress bar made of a full-width grey rounded track and a rounded fill drawn over it
 * from the left edge. The fill width is percent/100 of the view width. Percent starts at 30, and
 * setSetPercent stores a new value and redraws.
 */
package com.obretro.app.view.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obretro.app.R;

public final class PercentageView extends View {
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float cornerRadius;
    /**
     * Read in onDraw as a 0 to 100 scale; no clamping is applied.
     */
    public float percent;

    public PercentageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.cornerRadius = (float) getResources().getDimensionPixelSize(R.dimen.percent_radius);
        backgroundPaint.setColor(Color.parseColor("#e9e9e9"));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.dark_accent_color));
        this.percent = 30.0f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (canvas != null) {
            canvas.drawRoundRect(
                    0.0f,
                    0.0f,
                    (float) getWidth(),
                    (float) getHeight(),
                    cornerRadius,
                    cornerRadius,
                    backgroundPaint
            );
        }
        // The track is drawn first so this fill covers it. With width 300 and percent 30 the fill
        // ends at x = 90, and 150 would give 450.
        if (canvas != null) canvas.drawRoundRect(
                0.0f,
                0.0f,
                (percent / 100.0f) * (float) getWidth(),
                (float) getHeight(),
                cornerRadius,
                cornerRadius,
                progressPaint
        );
    }

    public final void setSetPercent(float f) {
        this.percent = f;
        // invalidate is needed because onDraw reads percent only when the view is redrawn.
        invalidate();
    }

    public final float getSetPercent() {
        return percent;
    }
}
