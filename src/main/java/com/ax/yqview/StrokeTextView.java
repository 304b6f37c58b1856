/*
 * Draws the text in two passes when borderStrokeWidth is positive. The first pass strokes the
 * glyphs in outerColor, and the second fills them in innerColor on top. Both passes use the view's
 * own TextPaint, so style and color are switched on that paint between the two super.onDraw calls.
 * The drawing flag brackets the color changes so invalidate ignores them.
 */
package com.ax.yqview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose letters have an outline: borderStrokeWidth wide in outerColor, filled with innerColor.
 */
public class StrokeTextView extends AppCompatTextView {
    private final float borderStrokeWidth;
    private final int innerColor;
    private final int outerColor;
    private boolean drawing;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A missing borderStrokeWidth gives 0, which turns the outline off. A missing color falls
        // back to the text color the view had when it was built.
        TypedArray a = context.obtainStyledAttributes(attrs, com.mitenia.sesame.composition.R.styleable.StrokeTextView);
        borderStrokeWidth = a.getDimension(com.mitenia.sesame.composition.R.styleable.StrokeTextView_borderStrokeWidth, 0f);
        innerColor = a.getColor(com.mitenia.sesame.composition.R.styleable.StrokeTextView_innerColor, getCurrentTextColor());
        outerColor = a.getColor(com.mitenia.sesame.composition.R.styleable.StrokeTextView_outerColor, getCurrentTextColor());
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a width of 0 or less, only the plain draw at the end runs, in the current text
        // color.
        if (borderStrokeWidth > 0) {
            TextPaint paint = getPaint();
            drawing = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderStrokeWidth);
            setTextColor(outerColor);
            super.onDraw(canvas);
            // The paint is reset to FILL with innerColor, so it stays in that state for later
            // frames and for the final draw.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(innerColor);
            drawing = false;
        }
        // Runs in both branches. With an outline, this is the fill pass drawn over the stroke.
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor asks for a redraw; while drawing that would loop.
        if (!drawing) {
            super.invalidate();
        }
    }
}
