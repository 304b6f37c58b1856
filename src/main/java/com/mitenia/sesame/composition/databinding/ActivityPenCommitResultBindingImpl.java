/*
 * Concrete binding for the pen commit result screen; the constructor forwards only the root view
 * upward.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPenCommitResultBindingImpl extends ActivityPenCommitResultBinding {
    public ActivityPenCommitResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
