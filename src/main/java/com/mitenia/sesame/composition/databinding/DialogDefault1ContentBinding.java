/*
 * Abstract binding for a dialog content layout that holds a content label and cancel and confirm
 * labels, looked up once at construction. The static inflate builds the view tree and its binding
 * in one call.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class DialogDefault1ContentBinding extends ViewDataBinding {
    public final TextView content;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    protected DialogDefault1ContentBinding(View root) {
        super(root);
        content = root.findViewById(R.id.content);
        tvCancel = root.findViewById(R.id.tvCancel);
        tvConfirm = root.findViewById(R.id.tvConfirm);
    }

    /**
     * The inflated view is created without a parent and is not attached, so the caller must add
     * binding.getRoot() somewhere; the null parent also means the root element's layout_
     * attributes get no parent to be applied against.
     */
    public static DialogDefault1ContentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_default1_content, null, false);
    }
}
