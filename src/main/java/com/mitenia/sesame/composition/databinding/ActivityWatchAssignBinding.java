/*
 * Abstract binding shared by the Impl and LandImpl subclasses. It looks up sixteen views under the
 * root at construction: a back label and a finish label, a timer row with minute and second values
 * and their unit labels, two tab rows that each have an icon, a label and a bottom line, and a
 * ViewPager. Because both subclasses pass their root straight here, each layout they are built on
 * needs these ids, or the matching fields end up null.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mitenia.sesame.composition.R;

public abstract class ActivityWatchAssignBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView finishExec;
    /**
     * The timer row is a separate field from its four labels, so callers can show or hide the
     * whole timer with one view.
     */
    public final LinearLayout timerLayout;
    public final TextView min;
    public final TextView minUnit;
    public final TextView second;
    public final TextView secondUnit;
    public final LinearLayout tab2;
    public final ImageView studentTrip;
    public final TextView student;
    /**
     * Typed as plain View, so any view class in the layout with this id fits; the same holds for
     * questionBottomLine.
     */
    public final View studentBottomLine;
    public final LinearLayout tab3;
    public final ImageView questionTrip;
    public final TextView question;
    public final View questionBottomLine;
    public final ViewPager viewpager;

    /**
     * Lookups run in field order after super(root); a view of the wrong type for its field throws
     * ClassCastException here.
     */
    protected ActivityWatchAssignBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        finishExec = root.findViewById(R.id.finishExec);
        timerLayout = root.findViewById(R.id.timerLayout);
        min = root.findViewById(R.id.min);
        minUnit = root.findViewById(R.id.minUnit);
        second = root.findViewById(R.id.second);
        secondUnit = root.findViewById(R.id.secondUnit);
        tab2 = root.findViewById(R.id.tab2);
        studentTrip = root.findViewById(R.id.studentTrip);
        student = root.findViewById(R.id.student);
        studentBottomLine = root.findViewById(R.id.studentBottomLine);
        tab3 = root.findViewById(R.id.tab3);
        questionTrip = root.findViewById(R.id.questionTrip);
        question = root.findViewById(R.id.question);
        questionBottomLine = root.findViewById(R.id.questionBottomLine);
        viewpager = root.findViewById(R.id.viewpager);
    }
}
