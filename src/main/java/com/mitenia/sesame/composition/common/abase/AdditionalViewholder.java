/*
 * Plain RecyclerView holder that only wraps the item view it is given; HeadRecycleAdapter uses it
 * for headers and footers.
 */
package com.mitenia.sesame.composition.common.abase;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AdditionalViewholder extends RecyclerView.ViewHolder {

    public AdditionalViewholder(@NonNull View itemView) {
        super(itemView);
    }
}
