/*
 * Edit text that intercepts the Back key before the input method sees it and passes it to an
 * optional listener, so the screen can react (for example by clearing focus) instead of the
 * keyboard only closing.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class BackEditText extends AppCompatEditText {


    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private BackListener listener;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release is consumed; ACTION_DOWN still goes to super. The key is consumed
        // even when no listener is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if(listener != null){
                listener.back(this);
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setBackListener(BackListener listener){
        this.listener = listener;
    }


    public interface BackListener {
        void back(TextView edBackEditText);
    }

}
