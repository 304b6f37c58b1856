/*
 * Concrete binding for the paragraph-sort screen; only the root view goes to the parent
 * constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityParagraphSortBindingImpl extends ActivityParagraphSortBinding {
    public ActivityParagraphSortBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
