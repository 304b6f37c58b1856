/*
 * Abstract binding that resolves a back label, a title and a ViewPager under the root once and
 * exposes them as public final fields.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mitenia.sesame.composition.R;

public abstract class ActivitySyncExerciseBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView title;
    public final ViewPager viewpager;

    /**
     * The lookups happen once, after super(root); a missing id leaves its field null rather than
     * failing.
     */
    protected ActivitySyncExerciseBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        viewpager = root.findViewById(R.id.viewpager);
    }
}
