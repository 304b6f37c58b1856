// Stands in for SmartRefreshLayout 1.x's ClassicsHeader (com.scwang.smartrefresh.layout): a text
// header with a spinner while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final ProgressBar progress;
    private final TextView text;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * density));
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

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            text.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(int state) {
        progress.setVisibility(state == RefreshLayout.STATE_WORKING ? VISIBLE : GONE);
        if (state == RefreshLayout.STATE_RELEASE) {
            text.setText("释放立即刷新");
        } else if (state == RefreshLayout.STATE_WORKING) {
            text.setText("正在刷新...");
        } else if (state == RefreshLayout.STATE_DONE) {
            text.setText("刷新完成");
        } else {
            text.setText("下拉可以刷新");
        }
    }
}
