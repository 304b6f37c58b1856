/*
 * Finds the back button, title, comment text and comment list in the given root once, at
 * construction, and keeps them as final fields for the activity to use.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;

public abstract class ActivityCommentBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView title;
    public final TextView tvComment;
    public final RecyclerView rvComment;

    protected ActivityCommentBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        tvComment = root.findViewById(R.id.tvComment);
        rvComment = root.findViewById(R.id.rvComment);
    }
}
