/*
 * Callback a drawing view calls to report that its drawing has finished, passing itself as the
 * argument.
 */
package com.ax.yqview.loading;

import android.view.View;

public interface FinishDrawListener {
    void dispatchFinishEvent(View v);
}
