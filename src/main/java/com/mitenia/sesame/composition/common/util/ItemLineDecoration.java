/*
 * Reserves a strip of mHeight pixels below list items and paints a filled rectangle into it.
 * getItemOffsets and onDraw both ask hasLine, so the gap made and the line drawn always agree. The
 * last adapter item gets neither unless mLastLine is set. The line runs between the list's left
 * and right padding.
 */
package com.mitenia.sesame.composition.common.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line under each item of a vertical list.
 */
public class ItemLineDecoration extends RecyclerView.ItemDecoration {
    /**
     * Thickness in pixels of both the reserved gap and the drawn line.
     */
    private final int mHeight;
    private final Paint mPaint = new Paint();
    /**
     * When true, every item gets a line, the last one included.
     */
    private final boolean mLastLine;

    /**
     * A 1px light grey line; lastLine: also under the last item.
     */
    public ItemLineDecoration(boolean lastLine) {
        this(1, Color.parseColor("#E5E5E5"), lastLine);
    }

    /**
     * A line of height px in the colour, none under the last item.
     */
    public ItemLineDecoration(int height, int color) {
        this(height, color, false);
    }

    private ItemLineDecoration(int height, int color, boolean lastLine) {
        mHeight = height;
        mPaint.setColor(color);
        mLastLine = lastLine;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is offset, which pushes the next item down by the line's height; items
        // without a line get no gap.
        outRect.set(0, 0, 0, hasLine(parent, view, state) ? mHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(parent, child, state)) {
                // The line starts below the child's bottom margin, at the top of the gap reserved
                // in getItemOffsets.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                c.drawRect(left, top, right, top + mHeight, mPaint);
            }
        }
    }

    private boolean hasLine(RecyclerView parent, View view, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a line and position 4 does not, unless mLastLine is
        // set.
        return mLastLine || position < state.getItemCount() - 1;
    }
}
