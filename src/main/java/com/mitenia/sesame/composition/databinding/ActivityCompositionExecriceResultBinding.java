/*
 * Caches the views of a result screen: name, time and content texts, a rating bar, a list, and the
 * modify and next views, each found by id under the root once at construction.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.ratingbar.BaseRatingBar;
import com.mitenia.sesame.composition.R;

public abstract class ActivityCompositionExecriceResultBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView name;
    public final TextView time;
    /**
     * The field type is BaseRatingBar, so the view at this id must be that class or a subclass, or
     * the cast on assignment throws.
     */
    public final BaseRatingBar rating;
    public final TextView content;
    public final RecyclerView recyclerView;
    public final TextView modify;
    public final TextView next;

    /**
     * Lookups run in field order after super(root); a missing id leaves its field null.
     */
    protected ActivityCompositionExecriceResultBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        name = root.findViewById(R.id.name);
        time = root.findViewById(R.id.time);
        rating = root.findViewById(R.id.rating);
        content = root.findViewById(R.id.content);
        recyclerView = root.findViewById(R.id.recyclerView);
        modify = root.findViewById(R.id.modify);
        next = root.findViewById(R.id.next);
    }
}
