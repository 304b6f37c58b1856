package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class ActivityWriteBinding extends ViewDataBinding {
    public final LayoutWriteContainerBinding layoutWriteContainer;

    protected ActivityWriteBinding(View root) {
        super(root);
        layoutWriteContainer = new LayoutWriteContainerBindingImpl(null, root.findViewById(R.id.layoutWriteContainer));
    }
}
