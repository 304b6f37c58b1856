/*
 * Binds each scanned pen to a checked list row showing its name and address. The check mark
 * follows the item's selected flag.
 */
package com.mitenia.sesame.composition.penBusiness.adapter;

import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitenia.sesame.composition.penBusiness.data.PenDevice;

/**
 * The pens a scan found: name and address, the selected one checked.
 */
public class PenBluetoothDeviceAdapter extends BaseQuickAdapter<PenDevice, BaseViewHolder> {

    public PenBluetoothDeviceAdapter() {
        // No initial data, so the adapter starts empty until scan results are added.
        super(android.R.layout.simple_list_item_checked, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PenDevice item) {
        // Rows are redrawn from the item, so changing selected requires a notify to update the
        // check mark.
        helper.setText(android.R.id.text1, item.name + "  " + item.address);
        ((CheckedTextView) helper.getView(android.R.id.text1)).setChecked(item.selected);
    }
}
