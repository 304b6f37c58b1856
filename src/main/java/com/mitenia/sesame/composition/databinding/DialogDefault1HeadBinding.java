/*
 * Abstract binding for a dialog header layout that finds two title labels at construction, with a
 * static inflate that creates the unattached view tree and its binding together.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class DialogDefault1HeadBinding extends ViewDataBinding {
    public final TextView title1;
    public final TextView title2;

    protected DialogDefault1HeadBinding(View root) {
        super(root);
        title1 = root.findViewById(R.id.title1);
        title2 = root.findViewById(R.id.title2);
    }

    /**
     * Uses no parent and attachToParent false, so the returned root stands alone until the caller
     * adds it to a container.
     */
    public static DialogDefault1HeadBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_default1_head, null, false);
    }
}
