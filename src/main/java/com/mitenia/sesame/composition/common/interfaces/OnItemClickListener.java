package com.mitenia.sesame.composition.common.interfaces;

import android.view.View;

/**
 * A tap on a list item.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
