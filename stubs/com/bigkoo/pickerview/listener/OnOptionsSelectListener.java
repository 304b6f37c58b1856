// Stands in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview.listener).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the chosen option; this picker has one column, so options2 and options3 are 0. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
