/*
 * Exposes the back, title and list views of a group screen, each resolved once by id from the root
 * during construction.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;

public abstract class ActivityCompositionGroupBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView title;
    public final RecyclerView recyclerView;

    /**
     * The fields are final, so these lookups are the only chance to set them; an absent id leaves
     * null.
     */
    protected ActivityCompositionGroupBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
