/*
 * Exposes only the back view of the pen commit result screen, found once by id from the root at
 * construction.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class ActivityPenCommitResultBinding extends ViewDataBinding {
    public final TextView back;

    protected ActivityPenCommitResultBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
    }
}
