/*
 * Concrete subclass that can be instantiated; its constructor passes only the root view, so the
 * parent class makes all nine lookups.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityStudentCommitXieDuanDetailBindingImpl extends ActivityStudentCommitXieDuanDetailBinding {
    public ActivityStudentCommitXieDuanDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
