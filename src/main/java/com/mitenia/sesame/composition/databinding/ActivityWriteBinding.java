/*
 * Abstract binding that finds four text views under the root and wraps two included views in their
 * own bindings. The write container and the help panel are therefore reached through
 * layoutWriteContainer and writeHelp rather than through separate lookups.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class ActivityWriteBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView tvTitle;
    public final TextView tvGuide;
    public final TextView tvHelp;
    /**
     * Child binding over the included write container, built once in the constructor.
     */
    public final LayoutWriteContainerBinding layoutWriteContainer;
    /**
     * Child binding over the help view; like the container, it gets a null DataBindingComponent.
     */
    public final WriteHelpViewBinding writeHelp;

    protected ActivityWriteBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvGuide = root.findViewById(R.id.tvGuide);
        tvHelp = root.findViewById(R.id.tvHelp);
        // The child bindings are made after the text lookups, each around whichever view carries
        // its include id.
        layoutWriteContainer = new LayoutWriteContainerBindingImpl(null, root.findViewById(R.id.layoutWriteContainer));
        writeHelp = new WriteHelpViewBindingImpl(null, root.findViewById(R.id.writeHelp));
    }
}
