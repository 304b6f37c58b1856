/*
 * Abstract binding for the student writing bottom bar: at construction it looks up five views by
 * id under the root, namely the time, recognize and commit texts, the pen image and the sentence
 * input, and exposes them as final fields.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class StudentWriteBottomBinding extends ViewDataBinding {
    public final TextView time;
    public final TextView recognize;
    public final TextView commit;
    public final ImageView penView;
    public final EditText sentenceContent;

    protected StudentWriteBottomBinding(View root) {
        // Lookups run after the base constructor and only once; findViewById returns null for an
        // id the inflated layout lacks, so callers must not assume every field is set.
        super(root);
        time = root.findViewById(R.id.time);
        recognize = root.findViewById(R.id.recognize);
        commit = root.findViewById(R.id.commit);
        penView = root.findViewById(R.id.penView);
        sentenceContent = root.findViewById(R.id.sentenceContent);
    }
}
