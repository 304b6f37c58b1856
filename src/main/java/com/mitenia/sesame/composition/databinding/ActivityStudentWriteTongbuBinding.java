/*
 * Abstract binding that finds four text views and a WebView under the root, then wraps the footer
 * view in a StudentWriteBottomBinding reached through foot.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class ActivityStudentWriteTongbuBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView questionNum;
    public final TextView name;
    public final TextView ivCopySentence;
    /**
     * A direct handle on the WebView, through which callers load and configure its content.
     */
    public final WebView webview;
    public final StudentWriteBottomBinding foot;

    protected ActivityStudentWriteTongbuBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        questionNum = root.findViewById(R.id.questionNum);
        name = root.findViewById(R.id.name);
        ivCopySentence = root.findViewById(R.id.ivCopySentence);
        webview = root.findViewById(R.id.webview);
        // The footer binding is made after all other lookups and receives a null
        // DataBindingComponent together with the view that carries the foot id.
        foot = new StudentWriteBottomBindingImpl(null, root.findViewById(R.id.foot));
    }
}
