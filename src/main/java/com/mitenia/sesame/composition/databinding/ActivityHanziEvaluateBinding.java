/*
 * Resolves each view of a character evaluation screen once, at construction, into final fields:
 * back and word texts, an overall score, a SignatureView, four tab rows, a ViewPager and a rewrite
 * view.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.penBusiness.view.SignatureView;

public abstract class ActivityHanziEvaluateBinding extends ViewDataBinding {
    public final TextView ivBack;
    public final TextView word;
    public final TextView overallScore;
    /**
     * Typed as SignatureView, so the layout must declare that class or a subclass at this id, or
     * the implicit cast throws.
     */
    public final SignatureView signatureView;
    /**
     * Fields tab0 to tab3 form four parallel groups, each a LinearLayout row, a TextView label and
     * a plain View whose id ends in Line.
     */
    public final LinearLayout tab0;
    public final TextView overall;
    public final View overallLine;
    public final LinearLayout tab1;
    public final TextView wordShape;
    public final View wordShapeLine;
    public final LinearLayout tab2;
    public final TextView structGrade;
    public final View structGradeLine;
    public final LinearLayout tab3;
    public final TextView strokeGrade;
    public final View strokeGradeLine;
    public final ViewPager viewpager;
    public final TextView rewrite;

    /**
     * Each generic findViewById result is cast to its field type on assignment; a missing id
     * yields null rather than an error.
     */
    protected ActivityHanziEvaluateBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        word = root.findViewById(R.id.word);
        overallScore = root.findViewById(R.id.overallScore);
        signatureView = root.findViewById(R.id.signatureView);
        tab0 = root.findViewById(R.id.tab0);
        overall = root.findViewById(R.id.overall);
        overallLine = root.findViewById(R.id.overallLine);
        tab1 = root.findViewById(R.id.tab1);
        wordShape = root.findViewById(R.id.wordShape);
        wordShapeLine = root.findViewById(R.id.wordShapeLine);
        tab2 = root.findViewById(R.id.tab2);
        structGrade = root.findViewById(R.id.structGrade);
        structGradeLine = root.findViewById(R.id.structGradeLine);
        tab3 = root.findViewById(R.id.tab3);
        strokeGrade = root.findViewById(R.id.strokeGrade);
        strokeGradeLine = root.findViewById(R.id.strokeGradeLine);
        viewpager = root.findViewById(R.id.viewpager);
        rewrite = root.findViewById(R.id.rewrite);
    }
}
