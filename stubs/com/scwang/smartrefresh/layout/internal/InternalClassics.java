// Stands in for SmartRefreshLayout 1.x's classic header and footer look (com.scwang.smartrefresh.layout):
// a text that follows the pull, with a spinner while working.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Shows only a spinner and one line of text. The library's classic header and footer also draw a
 * pull arrow, and its header adds a last-update time line.
 */
public abstract class InternalClassics extends LinearLayout {
    protected final ProgressBar progress;
    private final TextView text;
    private final String[] texts;

    /** texts: shown while pulling, once far enough to release, while working and when done. */
    protected InternalClassics(Context context, AttributeSet attrs, int minHeightDp, String... texts) {
        super(context, attrs);
        this.texts = texts;
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (minHeightDp * density));
        progress = new ProgressBar(context);
        int size = (int) (20 * density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = (int) (10 * density);
        addView(progress, lp);
        progress.setVisibility(GONE);
        text = new TextView(context);
        text.setTextSize(15);
        addView(text);
        onStateChanged(RefreshLayout.STATE_PULL);
    }

    public View getView() {
        return this;
    }

    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            text.setTextColor(colors[1]);
        }
    }

    public void onStateChanged(int state) {
        progress.setVisibility(state == RefreshLayout.STATE_WORKING ? VISIBLE : GONE);
        if (state == RefreshLayout.STATE_RELEASE) {
            text.setText(texts[1]);
        } else if (state == RefreshLayout.STATE_WORKING) {
            text.setText(texts[2]);
        } else if (state == RefreshLayout.STATE_DONE) {
            text.setText(texts[3]);
        } else {
            text.setText(texts[0]);
        }
    }
}
