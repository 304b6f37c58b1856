/*
 * Finds the back control and four text views in the given root once, at construction, and exposes
 * them as final fields.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class ActivityCommitTeacherCorrectBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so the layout may use any widget for the back control.
     */
    public final View ivBack;
    public final TextView tvTitle;
    public final TextView tvInfo;
    public final TextView tvCount;
    public final TextView tvCommit;

    protected ActivityCommitTeacherCorrectBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvInfo = root.findViewById(R.id.tvInfo);
        tvCount = root.findViewById(R.id.tvCount);
        tvCommit = root.findViewById(R.id.tvCommit);
    }
}
