/*
 * Concrete binding for the Crt layout; the constructor passes only the root on.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCrtBindingImpl extends ActivityCrtBinding {
    public ActivityCrtBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
