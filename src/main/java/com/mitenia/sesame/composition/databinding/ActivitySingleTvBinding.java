/*
 * Abstract binding that finds a back label, a title and an AutoPlayNextVideo under the root view
 * once, at construction, and exposes them as public final fields.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.view.AutoPlayNextVideo;

public abstract class ActivitySingleTvBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView title;
    public final AutoPlayNextVideo videoView;

    /**
     * Each lookup runs after super(root). If the layout has no view with an id, that field stays
     * null; a view of another type throws ClassCastException here.
     */
    protected ActivitySingleTvBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        videoView = root.findViewById(R.id.videoView);
    }
}
