/*
 * Layout that paints its own rounded background behind its children, switched by the selected
 * flag. When selected, the whole bounds are filled with selectedPaint. Otherwise the bounds are
 * filled light grey, a strip unselectedWidth wide on the right is painted with selectedPaint, and
 * a grey band squares off that strip's inner edge. Corner radius and strip width come from
 * dimension resources. setText writes to the child with id textView.
 */
package com.obretro.app.view.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obretro.app.R;

public final class MeetingLanguageView extends ConstraintLayout {
    public final float unselectedWidth;
    public final float curveRadius;
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint unselectedPaint;
    /**
     * Read only by onDraw to choose between the full fill and the grey body with the right-hand
     * strip.
     */
    public boolean selected;

    public MeetingLanguageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // ViewGroups skip onDraw by default; without this line none of the shapes below would be
        // painted.
        setWillNotDraw(false);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#e9e9e9"));
        unselectedPaint = paint;
        this.curveRadius = (float) getResources().getDimensionPixelSize(R.dimen.meeting_language_curve);
        this.unselectedWidth = (float) getResources().getDimensionPixelSize(R.dimen.meeting_language_not_select_width);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (selected) {
            if (canvas != null) canvas.drawRoundRect(
                    0.0f,
                    0.0f,
                    (float) getWidth(),
                    (float) getHeight(),
                    curveRadius,
                    curveRadius,
                    selectedPaint
            );
        } else {
            if (canvas != null) canvas.drawRoundRect(
                    0.0f,
                    0.0f,
                    (float) getWidth(),
                    (float) getHeight(),
                    curveRadius,
                    curveRadius,
                    unselectedPaint
            );
            // The strip covers the rightmost unselectedWidth pixels with rounded corners on both
            // sides.
            if (canvas != null) canvas.drawRoundRect(
                    (float) getWidth() - unselectedWidth,
                    0.0f,
                    (float) getWidth(),
                    (float) getHeight(),
                    curveRadius,
                    curveRadius,
                    selectedPaint
            );
            // The band spans curveRadius on each side of the strip's left edge and paints over its
            // rounded left corners. With width 200, strip 40 and radius 8, it covers x 152 to 168,
            // so the strip shows a straight edge at 168.
            if (canvas != null) canvas.drawRect(
                    ((float) getWidth() - unselectedWidth) - curveRadius,
                    0.0f,
                    curveRadius + ((float) getWidth() - unselectedWidth),
                    (float) getHeight(),
                    unselectedPaint
            );
        }
        // Shapes are painted before super.onDraw, and the children are drawn after onDraw, so text
        // sits on top of the background.
        super.onDraw(canvas);
    }

    public final void setText(String str) {
        // Does nothing when no child has id textView.
        TextView textView = findViewById(R.id.textView);
        if (textView != null) textView.setText(str);
    }
}
