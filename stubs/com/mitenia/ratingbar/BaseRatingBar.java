package com.mitenia.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the in-house rating bar module's BaseRatingBar: a display-only row of five stars.
 * setRating fills that many stars, a fraction filling part of a star (4.5 shows four and a half).
 */
public class BaseRatingBar extends View {
    private static final int NUM_STARS = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.parseColor("#E0E0E0"));
        filledPaint.setColor(Color.parseColor("#FFB400"));
    }

    /**
     * Clamped to 0..5.
     */
    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrap-content size: five 16dp stars with 4dp between them.
        float density = getResources().getDisplayMetrics().density;
        int starSize = Math.round(16 * density);
        int gap = Math.round(4 * density);
        int width = NUM_STARS * starSize + (NUM_STARS - 1) * gap + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each star takes a square cell; a quarter of a cell separates neighbours.
        float cell = Math.min(height, width / (NUM_STARS + (NUM_STARS - 1) * 0.25f));
        if (cell <= 0) {
            return;
        }
        float gap = cell * 0.25f;
        float top = getPaddingTop() + (height - cell) / 2;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (cell + gap);
            buildStar(left + cell / 2, top + cell / 2, cell / 2);
            canvas.drawPath(star, emptyPaint);
            float fill = Math.min(1f, rating - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + cell * fill, top + cell);
                canvas.drawPath(star, filledPaint);
                canvas.restore();
            }
        }
    }

    // Five-pointed star: ten corners alternating between the outer and inner radius.
    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            double angle = Math.toRadians(-90 + i * 36);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
