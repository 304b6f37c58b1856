/*
 * Intercepts the finger lifting over the right-side compound drawable and calls OnDrawableClick
 * instead of passing that event on; every other touch goes to the normal EditText handling.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 右侧图标（drawableRight / drawableEnd）可以点击的输入框，例如一键清空。
 */
public class MyEditText extends AppCompatEditText {

    private OnDrawableClick onDrawableClick;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so down and move events still reach super and the field keeps
        // normal focus behaviour.
        if (onDrawableClick != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable in the left, top, right, bottom array.
            Drawable right = getCompoundDrawables()[2];
            if (right == null) {
                // Falls back to the end drawable for layouts that set drawableEnd instead of
                // drawableRight.
                right = getCompoundDrawablesRelative()[2];
            }
            // 抬起点落在右侧图标的范围内
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                // Example: width 400, paddingRight 16 and a 48-pixel icon make x of 336 or more
                // count as a tap on the icon.
                onDrawableClick.onClick();
                // Consumes the lift so super does not treat it as a text tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnDrawableClick(OnDrawableClick onDrawableClick) {
        this.onDrawableClick = onDrawableClick;
    }

    public interface OnDrawableClick {
        void onClick();
    }
}
