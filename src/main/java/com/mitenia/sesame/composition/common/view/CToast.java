/*
 * Shows text in a custom-layout toast near the bottom of the screen, reusing a single static Toast
 * so that a new message replaces the view of the previous one.
 */
package com.mitenia.sesame.composition.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.util.DeviceUtil;

/**
 * 自定义Toast弹出框
 */
public class CToast {
    public static Toast sToast;

    public static void showCustomToast(Context context, String text) {
        // The toast is created once on the application context and shared by every call.
        if (sToast == null) {
            sToast = new Toast(context.getApplicationContext());
        }
        // A new view is inflated on every call and swapped into the shared toast.
        View view = ((LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_toast_layout, null);
        TextView textView = view.findViewById(R.id.content_textview);
        textView.setText(text);
        sToast.setView(view);
        // Placed 70 dp above the bottom edge, converted to pixels for the current screen density.
        sToast.setGravity(Gravity.BOTTOM, 0, DeviceUtil.dip2px(context, 70.0F));
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.show();
    }


    public static void showCustomToast(Context context, int text) {
        // Resolves a string resource id and delegates to the String version.
        showCustomToast(context, context.getString(text));
    }


}
