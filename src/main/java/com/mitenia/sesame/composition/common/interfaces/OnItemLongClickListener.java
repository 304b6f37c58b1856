package com.mitenia.sesame.composition.common.interfaces;

import android.view.View;

/**
 * A long press on a list item; true when it was handled.
 */
public interface OnItemLongClickListener {
    boolean onItemClick(View view, int position);
}
