/*
 * Abstract binding that finds a back label and a RecyclerView under the root once and keeps them
 * as public final fields.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;

public abstract class ActivityWatchUnitDetailInfoBinding extends ViewDataBinding {
    public final TextView back;
    public final RecyclerView recyclerView;

    /**
     * Either field is null if the layout has no view with its id.
     */
    protected ActivityWatchUnitDetailInfoBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
