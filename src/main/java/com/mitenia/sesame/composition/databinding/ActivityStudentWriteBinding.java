/*
 * Abstract binding that finds five text views under the root and wraps the included footer view in
 * its own StudentWriteBottomBinding, so footer views are reached through foot.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class ActivityStudentWriteBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView title;
    public final TextView questionNum;
    public final TextView name;
    public final TextView content;
    /**
     * Child binding for the footer, built once here; callers use it instead of searching the
     * footer's views themselves.
     */
    public final StudentWriteBottomBinding foot;

    protected ActivityStudentWriteBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        questionNum = root.findViewById(R.id.questionNum);
        name = root.findViewById(R.id.name);
        content = root.findViewById(R.id.content);
        // The footer binding is built around whichever view carries the foot id, with a null
        // DataBindingComponent.
        foot = new StudentWriteBottomBindingImpl(null, root.findViewById(R.id.foot));
    }
}
