/*
 * Concrete binding for the modify-password screen; the constructor forwards only the root view to
 * the parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityModifyPwdBindingImpl extends ActivityModifyPwdBinding {
    public ActivityModifyPwdBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
