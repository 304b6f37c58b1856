/*
 * Concrete, instantiable subclass; its constructor passes only the root view, so no view
 * references are held at this level.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityTongbuExersiceTeacherDetailBindingImpl extends ActivityTongbuExersiceTeacherDetailBinding {
    public ActivityTongbuExersiceTeacherDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
