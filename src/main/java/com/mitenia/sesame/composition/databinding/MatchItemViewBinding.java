/*
 * Abstract binding for one match row: it finds the rank, title, name and vote-count text views by
 * id under the root at construction and exposes them as final fields.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class MatchItemViewBinding extends ViewDataBinding {
    public final TextView tvRank;
    public final TextView tvTitle;
    public final TextView tvName;
    public final TextView zanNum;

    protected MatchItemViewBinding(View root) {
        // Each lookup is done once here; findViewById gives null if the id is absent.
        super(root);
        tvRank = root.findViewById(R.id.tvRank);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvName = root.findViewById(R.id.tvName);
        zanNum = root.findViewById(R.id.zanNum);
    }
}
