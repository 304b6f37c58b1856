/*
 * Draws a ruled line under every text line, then lets the normal EditText drawing paint the text
 * on top. The line color and a one-dp stroke width are set once in the constructor, and onDraw
 * reuses a single Rect to get each line's position.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 作文纸样式：每一行文字下面画一条横线。
 */
public class LinedEditText extends AppCompatEditText {

    /**
     * Filled again by getLineBounds for each line, so onDraw creates no new objects.
     */
    private final Rect rect = new Rect();
    private final Paint linePaint = new Paint();

    public LinedEditText(Context context) {
        this(context, null);
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#E0D6C8"));
        // One dp in pixels, e.g. density 3.0 gives a 3-pixel stroke.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getLineCount();
        // 线画在基线下方，留出字的下沿
        int offset = (int) (getPaint().getFontMetrics().descent + 0.5f);
        for (int i = 0; i < count; i++) {
            // getLineBounds returns line i's baseline y and fills rect with that line's left and
            // right edges.
            int baseline = getLineBounds(i, rect);
            canvas.drawLine(rect.left, baseline + offset, rect.right, baseline + offset, linePaint);
        }
        // Called after the lines, so the text is painted over them.
        super.onDraw(canvas);
    }

    /**
     * 使用 assets 里的字体文件，例如 "yangrendong_shiti.ttf"。
     */
    public void setTypeface(String assetName) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetName));
    }
}
