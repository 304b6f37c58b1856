/*
 * Abstract binding that looks up one RecyclerView by the recyclerView id under the root, once at
 * construction, and keeps it in a public final field.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;

public abstract class FragmentStudentQuestionBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected FragmentStudentQuestionBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
