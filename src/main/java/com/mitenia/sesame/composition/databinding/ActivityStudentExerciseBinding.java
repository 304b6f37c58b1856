/*
 * Abstract binding that finds a back label, a tip label and a RecyclerView under the root once at
 * construction and keeps them in public final fields.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;

public abstract class ActivityStudentExerciseBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView tip;
    public final RecyclerView recyclerView;

    /**
     * Each field is null when the layout lacks that id; a view of the wrong type throws
     * ClassCastException during construction.
     */
    protected ActivityStudentExerciseBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        tip = root.findViewById(R.id.tip);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
