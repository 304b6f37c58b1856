/*
 * Abstract binding for the writing container layout: it resolves four views by id under the root,
 * once, when constructed, and exposes them as public final fields for callers to fill and listen
 * on.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class LayoutWriteContainerBinding extends ViewDataBinding {
    public final TextView partLayout;
    public final TextView tvModifyTip;
    public final EditText etContent;
    public final TextView tvNext;

    protected LayoutWriteContainerBinding(View root) {
        // The base constructor runs first, so the root is registered before the lookups;
        // findViewById yields null for any id missing from the inflated layout.
        super(root);
        partLayout = root.findViewById(R.id.partLayout);
        tvModifyTip = root.findViewById(R.id.tvModifyTip);
        etContent = root.findViewById(R.id.etContent);
        tvNext = root.findViewById(R.id.tvNext);
    }
}
