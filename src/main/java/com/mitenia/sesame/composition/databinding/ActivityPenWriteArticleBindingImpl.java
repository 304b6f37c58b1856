/*
 * Concrete binding for the pen write article screen; its constructor forwards only the root view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPenWriteArticleBindingImpl extends ActivityPenWriteArticleBinding {
    public ActivityPenWriteArticleBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
