/*
 * Grid layout that sizes all children equally and places them in rows and columns separated by
 * spacing pixels. onMeasure picks the child size and the column count from rowSize, colSize and
 * the child count, and stores that count in currentColumns. onLayout reads currentColumns, so each
 * layout depends on the measure before it. onLayout centres a short last row horizontally and,
 * when fewer rows are used than rowSize, shifts the block down. The colSize and rowSize setters
 * request a new pass; setSpacing only stores its value.
 */
package com.obretro.app.view.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class VideoViewGroup extends ViewGroup {
    /**
     * Written only by onMeasure; onLayout divides by it, so a layout before any measure would
     * divide by zero and throw ArithmeticException.
     */
    public int currentColumns;
    public int rowSize = 1;
    public int colSize = 3;
    public int spacing = 10;

    public VideoViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Row index of the last child: 5 children in 3 columns give (5 - 1) / 3 = 1.
        int lastRow = (getChildCount() - 1) / currentColumns;
        Iterator<View> iterator = ViewGroupKt.iterator(this);
        int index = 0;
        while (iterator.hasNext()) {
            final int nextIndex = index + 1;
            // index becomes negative only after int overflow, which this guard reports.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            View view = (View) iterator.next();
            int column = index % currentColumns;
            final int row = index / currentColumns;
            // Number of spacings to the left of the child; a lone child in the last row gets an extra one.
            int spacingCount = column + 1;
            // Default grid position: child width 100, spacing 10 and column 2 give x = 200 + 30 =
            // 230.
            int measuredWidth = (view.getMeasuredWidth() * column) + (spacingCount * spacing);
            int measuredHeight = (view.getMeasuredHeight() * row) + ((row + 1) * spacing);
            // Children actually in this row: with 5 children and 3 columns, row 1 holds 3 - (6 -
            // 5) = 2. Full rows give currentColumns or more.
            final int itemsInRow = currentColumns - (((row + 1) * currentColumns) - getChildCount());
            if (row == lastRow) {
                // With rowSize above 1, a single child keeps its default position.
                if (getChildCount() > 1 || rowSize == 1) {
                    if (column == 0 && itemsInRow == 1) {
                        spacingCount = 2;
                    }
                    // The leftover width is shared out to centre the row. With width 350, child
                    // width 100, spacing 10, 3 columns and 2 items, the offset is (350 - 200 - 40)
                    // / 2 = 55, so column 0 lands at 65 and column 1 at 175. A lone item divides
                    // by 2: (350 - 100 - 40) / 2 + 20 = 125.
                    measuredWidth = ((((getMeasuredWidth() - (view.getMeasuredWidth() * itemsInRow)) - (spacing * (currentColumns + 1))) / (itemsInRow == 1 ? 2 : itemsInRow)) + (spacingCount * spacing)) + (view.getMeasuredWidth() * column);
                }
            }
            // Centres the used rows vertically. With height 600, child height 200, one used row
            // and rowSize 2, the top is (600 - 200) / 2 = 200. Here the gap is row * spacing, not
            // (row + 1) * spacing.
            if (lastRow + 1 < rowSize && getChildCount() > 1) {
                measuredHeight = ((((getMeasuredHeight() - (view.getMeasuredHeight() * (lastRow + 1))) / (lastRow == 0 ? 2 : lastRow + 1)) + (view.getMeasuredHeight() * row)) + (row * spacing));
            }
            view.layout(measuredWidth, measuredHeight, view.getMeasuredWidth() + measuredWidth, view.getMeasuredHeight() + measuredHeight);
            index = nextIndex;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int columns = 2;
        // A single-row grid always uses colSize columns at full height less two spacings: width
        // 340, colSize 3 and spacing 10 give (340 - 40) / 3 = 100 px per child.
        if (rowSize == 1) {
            measureChildren(
                    View.MeasureSpec.makeMeasureSpec((widthSize - (spacing * (colSize + 1))) / colSize, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(heightSize - (spacing * 2), View.MeasureSpec.EXACTLY)
            );
            columns = colSize;
        } else {
            int childCount = getChildCount();
            // One child fills the view less one spacing on each side, in a single column.
            if (childCount == 1) {
                measureChildren(
                        View.MeasureSpec.makeMeasureSpec(widthSize - (spacing * 2), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(heightSize - (spacing * 2), View.MeasureSpec.EXACTLY)
                );
                columns = 1;
            } else if (2 > childCount || childCount >= 5) {
                measureChildren(
                        View.MeasureSpec.makeMeasureSpec((widthSize - (spacing * (colSize + 1))) / colSize, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec((heightSize - (spacing * (rowSize + 1))) / rowSize, View.MeasureSpec.EXACTLY)
                );
                columns = colSize;
            } else {
                measureChildren(
                        View.MeasureSpec.makeMeasureSpec((widthSize - (spacing * 3)) / 2, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec((heightSize - (spacing * 3)) / 2, View.MeasureSpec.EXACTLY)
                );
            }
        }
        // Stored for onLayout, which has no other source for the column count.
        currentColumns = columns;
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public final int getColSize() {
        return colSize;
    }

    public final void setColSize(int colSize) {
        // Layout runs in a later pass, after the new value is stored, so this order still lays out
        // with it.
        requestLayout();
        this.colSize = colSize;
    }

    public final int getRowSize() {
        return rowSize;
    }

    public final void setRowSize(int rowSize) {
        requestLayout();
        this.rowSize = rowSize;
    }

    public final int getSpacing() {
        return spacing;
    }

    public final void setSpacing(int spacing) {
        // No layout is requested; the new spacing takes effect on the next measure and layout
        // pass.
        this.spacing = spacing;
    }
}
