package com.mitenia.sesame.composition.common.interfaces;

import android.view.View;

import com.mitenia.sesame.composition.common.view.DialogView;

/**
 * The buttons of a dialog's content view. Each view calls the form that carries its result.
 */
public interface OnDialogClickListener {
    void cancel();

    void confirm();

    /**
     * Confirmed with a text, e.g. the chosen level.
     */
    void confirm(String content);

    /**
     * Confirmed with a rating, e.g. the stars picked.
     */
    void confirm(float rate);

    /**
     * Confirmed from a DialogView, which is handed over for its content.
     */
    void confirm(DialogView dialogView);

    /**
     * Any other button of the view, the view itself and a value for it.
     */
    void onClick(View v, int value);
}
