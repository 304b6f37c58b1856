/*
 * Field-less binding base; the constructor does nothing beyond forwarding the root view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPenDeviceSearchBinding extends ViewDataBinding {
    protected ActivityPenDeviceSearchBinding(View root) {
        super(root);
    }
}
