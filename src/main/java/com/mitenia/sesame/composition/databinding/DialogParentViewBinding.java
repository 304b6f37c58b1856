/*
 * Abstract binding for a dialog frame that exposes title and content LinearLayouts as containers.
 * The static inflate returns it with a detached root, so callers can add header and content views
 * into these two containers.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class DialogParentViewBinding extends ViewDataBinding {
    public final LinearLayout title;
    public final LinearLayout content;

    protected DialogParentViewBinding(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        content = root.findViewById(R.id.content);
    }

    /**
     * A null parent with attachToParent false means the root is not added anywhere; the caller
     * must attach binding.getRoot() itself.
     */
    public static DialogParentViewBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_parent_view, null, false);
    }
}
