/*
 * Concrete binding for the student-question layout; it takes a DataBindingComponent and a root
 * view but passes only the root to its base.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentStudentQuestionBindingImpl extends FragmentStudentQuestionBinding {
    public FragmentStudentQuestionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
