// Stands in for Android-ConvenientBanner's page holder (com.bigkoo.convenientbanner.holder).
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Builds one banner page in code and fills it with its item. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
