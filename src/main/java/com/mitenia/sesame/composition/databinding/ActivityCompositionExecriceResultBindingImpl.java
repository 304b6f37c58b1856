/*
 * Concrete binding for the exercise-result screen; the constructor forwards only the root view, so
 * every lookup happens in the parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCompositionExecriceResultBindingImpl extends ActivityCompositionExecriceResultBinding {
    public ActivityCompositionExecriceResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
