// Stands in for Android-PickerView's CustomListener (com.bigkoo.pickerview.listener).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the caller's own layout once the picker has inflated it. */
public interface CustomListener {
    void customLayout(View v);
}
