/*
 * Gives typed access to the nine TextViews of the pen main screen: back, penState, bluetooth and
 * six views for composition, dictation, handwriting and notes.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class ActivityPenMainBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView penState;
    public final TextView bluetooth;
    public final TextView compositionBook;
    public final TextView dictationChinese;
    public final TextView dictationEnglish;
    public final TextView handwriting;
    public final TextView noteChinese;
    public final TextView noteEnglish;

    /**
     * All nine lookups run once after super(root) and fill final fields; each result is cast to
     * TextView, so another widget class at one of these ids throws, and a missing id leaves null.
     */
    protected ActivityPenMainBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        penState = root.findViewById(R.id.penState);
        bluetooth = root.findViewById(R.id.bluetooth);
        compositionBook = root.findViewById(R.id.compositionBook);
        dictationChinese = root.findViewById(R.id.dictationChinese);
        dictationEnglish = root.findViewById(R.id.dictationEnglish);
        handwriting = root.findViewById(R.id.handwriting);
        noteChinese = root.findViewById(R.id.noteChinese);
        noteEnglish = root.findViewById(R.id.noteEnglish);
    }
}
