// Stands in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces).
package com.contrarywind.interfaces;

/** An option that gives its own text for the picker. */
public interface IPickerViewData {
    String getPickerViewText();
}
