/*
 * Concrete binding for the student writing bottom bar; only the root view goes to the base.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class StudentWriteBottomBindingImpl extends StudentWriteBottomBinding {
    public StudentWriteBottomBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
