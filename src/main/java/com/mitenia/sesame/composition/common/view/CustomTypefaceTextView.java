/*
 * Text view that applies a serif font loaded from the app's assets to every instance it creates.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitenia.sesame.composition.App;

/**
 * 字体样式
 */
public class CustomTypefaceTextView extends AppCompatTextView {

    public CustomTypefaceTextView(Context context) {
        this(context, null);

    }

    public CustomTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //给传进来的textview赋予一个字体样式
        Typeface fromAsset = Typeface.createFromAsset(App.getAppContext().getAssets(), "SourceHanSerifCN-Regular.otf");
        setTypeface(fromAsset);
    }

}
