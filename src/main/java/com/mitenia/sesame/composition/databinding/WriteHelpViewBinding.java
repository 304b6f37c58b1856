/*
 * Abstract binding for the writing-help panel: it finds the keyword input, the search text and the
 * result RecyclerView by id under the root once, when constructed, and exposes them as final
 * fields.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;

public abstract class WriteHelpViewBinding extends ViewDataBinding {
    public final EditText etHelpKey;
    public final TextView tvHelpSearch;
    public final RecyclerView rvHelp;

    protected WriteHelpViewBinding(View root) {
        // The three lookups follow the base constructor; findViewById yields null for a missing
        // id.
        super(root);
        etHelpKey = root.findViewById(R.id.etHelpKey);
        tvHelpSearch = root.findViewById(R.id.tvHelpSearch);
        rvHelp = root.findViewById(R.id.rvHelp);
    }
}
