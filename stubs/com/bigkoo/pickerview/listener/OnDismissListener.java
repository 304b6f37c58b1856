// Stands in for Android-PickerView's OnDismissListener (com.bigkoo.pickerview.listener).
package com.bigkoo.pickerview.listener;

/** Told when the picker closes; o is the picker. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
