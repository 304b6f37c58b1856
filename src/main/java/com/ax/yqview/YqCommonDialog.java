package com.ax.yqview;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog used across the app: a plain Dialog with the theme that its caller gives.
 */
public class YqCommonDialog extends Dialog {
    public YqCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
