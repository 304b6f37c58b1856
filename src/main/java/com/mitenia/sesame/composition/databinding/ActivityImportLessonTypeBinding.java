/*
 * Holds the back view and two RecyclerViews, grades and the main list, all resolved by id from the
 * root at construction.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;

public abstract class ActivityImportLessonTypeBinding extends ViewDataBinding {
    public final TextView back;
    /**
     * The grades and recyclerView fields are distinct RecyclerViews looked up under separate ids.
     */
    public final RecyclerView grades;
    public final RecyclerView recyclerView;

    protected ActivityImportLessonTypeBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        grades = root.findViewById(R.id.grades);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
