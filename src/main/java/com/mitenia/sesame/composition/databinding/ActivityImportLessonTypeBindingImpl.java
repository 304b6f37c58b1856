/*
 * Concrete binding for the import-lesson-type screen; it forwards only the root view to the
 * parent.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityImportLessonTypeBindingImpl extends ActivityImportLessonTypeBinding {
    public ActivityImportLessonTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
