/*
 * Holds the back, bookPage and page texts, a list, and the delete and complete views of the pen
 * write screen, each found by id under the root once.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;

public abstract class ActivityPenWriteBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView bookPage;
    public final TextView page;
    public final RecyclerView recyclerView;
    public final TextView delete;
    public final TextView complete;

    /**
     * Fields are final and assigned only here; a layout lacking any of these ids leaves that field
     * null.
     */
    protected ActivityPenWriteBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        bookPage = root.findViewById(R.id.bookPage);
        page = root.findViewById(R.id.page);
        recyclerView = root.findViewById(R.id.recyclerView);
        delete = root.findViewById(R.id.delete);
        complete = root.findViewById(R.id.complete);
    }
}
