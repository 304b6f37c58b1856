/*
 * Implements every OnDialogClickListener method as empty, so a caller subclasses it and overrides
 * only the buttons its dialog view uses; any other press does nothing.
 */
package com.mitenia.sesame.composition.common.interfaces;

import android.view.View;

import com.mitenia.sesame.composition.common.view.DialogView;

/**
 * OnDialogClickListener doing nothing: override only the buttons of interest.
 */
public class OnDialogClickListenerAdapter implements OnDialogClickListener {
    @Override
    public void cancel() {
    }

    @Override
    public void confirm() {
    }

    @Override
    public void confirm(String content) {
    }

    @Override
    public void confirm(float rate) {
    }

    @Override
    public void confirm(DialogView dialogView) {
    }

    @Override
    public void onClick(View v, int value) {
    }
}
