/*
 * Concrete, instantiable binding; its constructor passes only the root view, so it holds no view
 * references.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentCompositionSyncExerciseBindingImpl extends FragmentCompositionSyncExerciseBinding {
    public FragmentCompositionSyncExerciseBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
