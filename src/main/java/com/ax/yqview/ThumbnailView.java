package com.ax.yqview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows it is pressed: thuAlpha dims it and thuSelectColor tints it.
 */
public class ThumbnailView extends AppCompatImageView {
    private float thuAlpha;
    private int thuSelectColor;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attrs' numbers are the ones aapt gives, so the generated styleable is read.
        TypedArray a = context.obtainStyledAttributes(attrs, com.mitenia.sesame.composition.R.styleable.ThumbnailView);
        thuAlpha = a.getFloat(com.mitenia.sesame.composition.R.styleable.ThumbnailView_thuAlpha, 0.6f);
        thuSelectColor = a.getColor(com.mitenia.sesame.composition.R.styleable.ThumbnailView_thuSelectColor, 0);
        a.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean pressed = isPressed();
        setAlpha(pressed ? thuAlpha : 1f);
        if (pressed && thuSelectColor != 0) {
            setColorFilter(thuSelectColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
