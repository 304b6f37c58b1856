package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class LayoutWriteContainerBinding extends ViewDataBinding {
    public final TextView partLayout;

    protected LayoutWriteContainerBinding(View root) {
        super(root);
        partLayout = root.findViewById(R.id.partLayout);
    }
}
