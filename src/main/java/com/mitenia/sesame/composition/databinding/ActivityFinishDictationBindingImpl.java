/*
 * Concrete binding for the finish-dictation screen; its constructor forwards only the root view
 * upward.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityFinishDictationBindingImpl extends ActivityFinishDictationBinding {
    public ActivityFinishDictationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
