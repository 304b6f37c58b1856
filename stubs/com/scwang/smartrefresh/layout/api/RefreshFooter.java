// Stands in for SmartRefreshLayout 1.x's RefreshFooter interface (com.scwang.smartrefresh.layout).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while it is pulled up to load more. */
public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);

    /** state is one of RefreshLayout.STATE_*. */
    void onStateChanged(int state);
}
