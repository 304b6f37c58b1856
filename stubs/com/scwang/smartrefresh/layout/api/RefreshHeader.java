// Stands in for SmartRefreshLayout 1.x's RefreshHeader interface (com.scwang.smartrefresh.layout).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while it is pulled down. */
public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    /** state is one of RefreshLayout.STATE_*. */
    void onStateChanged(int state);
}
