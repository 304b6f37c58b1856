package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class StudentWriteBottomBinding extends ViewDataBinding {
    public final TextView time;
    public final EditText sentenceContent;

    protected StudentWriteBottomBinding(View root) {
        super(root);
        time = root.findViewById(R.id.time);
        sentenceContent = root.findViewById(R.id.sentenceContent);
    }
}
