// Stands in for SmartRefreshLayout 1.x's DefaultRefreshFooterCreator (com.scwang.smartrefresh.layout).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the footer of every SmartRefreshLayout created afterwards. */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
