/*
 * Second concrete subclass, with a constructor identical to the Impl variant; it relies on the
 * same parent lookups and ids.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWatchAssignBindingLandImpl extends ActivityWatchAssignBinding {
    public ActivityWatchAssignBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
