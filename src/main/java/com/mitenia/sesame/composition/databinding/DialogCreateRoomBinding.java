package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DialogCreateRoomBinding extends ViewDataBinding {
    protected DialogCreateRoomBinding(View root) {
        super(root);
    }
}
