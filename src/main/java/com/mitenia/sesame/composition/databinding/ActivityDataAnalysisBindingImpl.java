/*
 * Concrete binding for the data-analysis screen; it forwards only the root view to the parent
 * constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityDataAnalysisBindingImpl extends ActivityDataAnalysisBinding {
    public ActivityDataAnalysisBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
