/*
 * Caches the back view, the tvEmpty text and the llComposition container, each looked up once by
 * id from the root.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class ActivityJoinMatchBinding extends ViewDataBinding {
    /**
     * ivBack is typed as plain View, so any widget class at that id assigns without a cast
     * failure.
     */
    public final View ivBack;
    public final TextView tvEmpty;
    public final LinearLayout llComposition;

    protected ActivityJoinMatchBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        llComposition = root.findViewById(R.id.llComposition);
    }
}
