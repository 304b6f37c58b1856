// Stands in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): a one-column
// options picker shown at the bottom of a view (or in a dialog); tapping an option chooses it.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a white panel from the builder's settings, with the caller's inflated layout above a
 * scrolling column of text rows. The panel is shown either in a Dialog or at the bottom of a
 * full-size frame of the outside colour, added to the decor view (the activity's content by
 * default). setPicker rebuilds the rows and resets the selection to the first. Closing either way
 * tells the dismiss listener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    /** Covers the decor view with the outside colour; holds the panel at its bottom. */
    private final FrameLayout root;
    /** The caller's layout (if any) above the option rows. */
    private final LinearLayout panel;
    private final LinearLayout options;
    private Dialog dialog;
    private List<T> items = new ArrayList<>();
    private int selected;
    private boolean outSideCancelable;
    private OnDismissListener dismissListener;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        outSideCancelable = builder.outSideCancelable;

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, panel, false);
            panel.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        ScrollView scroll = new ScrollView(context);
        options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(options);
        panel.addView(scroll);

        root = new FrameLayout(context);
        if (builder.isDialog) {
            dialog = new Dialog(context);
            dialog.setContentView(panel);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    onDismissed();
                }
            });
        } else {
            root.setBackgroundColor(builder.outSideColor);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outSideCancelable) {
                        dismiss();
                    }
                }
            });
            root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Lets a tap outside the picker close it. */
    public void setDialogOutSideCancelable() {
        outSideCancelable = true;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /** One row per item, showing getPickerViewText() for IPickerViewData, else toString(). */
    public void setPicker(List<T> list) {
        items = list != null ? list : new ArrayList<T>();
        selected = 0;
        options.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            TextView row = new TextView(builder.context);
            row.setText(item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            row.setTextSize(18);
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER);
            int height = (int) (row.getTextSize() * builder.lineSpacingMultiplier);
            options.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap picks, reports and closes at once. The library's wheel instead only
                    // moves the selection, and the choice reaches the listener when returnData is
                    // called, for example from a confirm button.
                    selected = index;
                    returnData();
                    dismiss();
                }
            });
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (root.getParent() == null) {
            ViewGroup parent = builder.decorView;
            if (parent == null) {
                parent = ((Activity) builder.context).findViewById(android.R.id.content);
            }
            parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Hands the selected option (the last one tapped, else the first) to the select listener. */
    public void returnData() {
        if (builder.selectListener != null && selected < items.size()) {
            builder.selectListener.onOptionsSelect(selected, 0, 0, options.getChildAt(selected));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
            onDismissed();
        }
    }

    private void onDismissed() {
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }
}
