/*
 * Concrete binding for the student commit bottom item; of its two arguments only the root view
 * reaches the base constructor.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class StudentCommitBottomItemBindingImpl extends StudentCommitBottomItemBinding {
    public StudentCommitBottomItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
