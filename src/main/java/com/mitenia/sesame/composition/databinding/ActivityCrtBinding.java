/*
 * Gives typed access to back, title, groups, createGroup and the list view of one screen, all
 * found by id under the root when the binding is built.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;

public abstract class ActivityCrtBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView title;
    public final TextView groups;
    public final TextView createGroup;
    public final RecyclerView recyclerView;

    /**
     * Every field is final and set here in declaration order; ids missing from the layout yield
     * null fields.
     */
    protected ActivityCrtBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        groups = root.findViewById(R.id.groups);
        createGroup = root.findViewById(R.id.createGroup);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
