/*
 * Looks up eight views of the Bluetooth screen by id, once, in the constructor, and exposes them
 * as final fields. Each lookup searches only the given root, so an id missing from that layout
 * leaves its field null.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;

public abstract class ActivityBlueToothBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView search;
    public final ImageView turnOnPenBluetoothIcon;
    public final TextView turnOnSwitch;
    public final ProgressBar searchBluetoothLoading;
    public final TextView searchBluetoothText;
    public final RecyclerView bluetoothListRecyclerview;
    public final TextView connectBluetooth;

    protected ActivityBlueToothBinding(View root) {
        super(root);
        // Every lookup uses the root passed in, not the activity window.
        back = root.findViewById(R.id.back);
        search = root.findViewById(R.id.search);
        turnOnPenBluetoothIcon = root.findViewById(R.id.turnOnPenBluetoothIcon);
        turnOnSwitch = root.findViewById(R.id.turnOnSwitch);
        searchBluetoothLoading = root.findViewById(R.id.searchBluetoothLoading);
        searchBluetoothText = root.findViewById(R.id.searchBluetoothText);
        bluetoothListRecyclerview = root.findViewById(R.id.bluetoothListRecyclerview);
        connectBluetooth = root.findViewById(R.id.connectBluetooth);
    }
}
