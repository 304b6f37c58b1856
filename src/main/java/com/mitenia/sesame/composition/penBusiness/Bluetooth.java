/*
 * Wraps the default Bluetooth adapter to ask the user to switch Bluetooth on, show the outcome as
 * a toast, and collect nearby devices. searchBluetoothDevice seeds bluetoothDeviceList with bonded
 * devices and then starts discovery. Devices found after that reach the list only through the
 * broadcast receiver, so registerReceiver must be in effect during a scan and unregisterReceiver
 * called when the activity goes away. When the device has no adapter, the constructor only shows a
 * toast.
 */
package com.mitenia.sesame.composition.penBusiness;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mitenia.sesame.composition.App;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.CToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Bluetooth {

    /**
     * Request code that marks the enable prompt when its answer comes back to the hosting
     * activity's onActivityResult.
     */
    private final int REQUEST_ENABLE_BT = 1001;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Devices from the latest scan: bonded devices first, then each newly discovered device
     * appended once by the receiver.
     */
    private List<BluetoothDevice> bluetoothDeviceList = new ArrayList<>();
    private List<BluetoothDevice> pairedBluetoothDeviceList = new ArrayList<>();//已配对设备列表


    public Bluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            CToast.showCustomToast(App.getAppContext(), "Device doesn't support Bluetooth");
        }
    }

    /**
     * 获取蓝牙是否开启
     *
     * @return
     */
    public boolean bluetoothIsEnable() {
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 蓝牙未开启时请求开启
     */
    public void openBluetooth(Activity activity) {
        // No prompt is shown when the adapter already reports Bluetooth as on.
        if (!bluetoothIsEnable()) {
            open(activity);
        }
    }

    private void open(Activity activity) {
        //开启蓝牙
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The system dialog's answer goes to the activity's onActivityResult with this request
        // code, not to this class.
        activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    private void openAndDiscover(Activity activity) {
        //设置蓝牙处于可检查的模式（设备开启蓝牙可见模式,即可以被搜索到) 300 秒是被发现的持续时间,可有其他持续时间
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        activity.startActivity(discoverableIntent);
    }

    /**
     * 打开蓝牙成功码resultCode
     *
     * @param resultCode
     */
    public void openBluetoothResult(int resultCode) {

        // Result codes other than OK and CANCELED show no toast.
        switch (resultCode) {
            case Activity.RESULT_OK:
                CToast.showCustomToast(App.getAppContext(), "Bluetooth open");
                break;
            case Activity.RESULT_CANCELED:
                CToast.showCustomToast(App.getAppContext(), "Bluetooth close");
                break;
        }

    }

    public boolean searchBluetoothDevice() {
        // Both lists are emptied so a new scan does not keep devices from the previous one. Bonded
        // devices are copied in first so they are listed even if discovery does not report them.
        bluetoothDeviceList.clear();
        pairedBluetoothDeviceList.clear();
        checkAlreadyConnectedDevices();
        bluetoothDeviceList.addAll(pairedBluetoothDeviceList);
        // Returns whether discovery started. Found devices arrive later as ACTION_FOUND
        // broadcasts.
        return bluetoothAdapter.startDiscovery();
    }

    /**
     * 检查已配对的设备
     */
    private void checkAlreadyConnectedDevices() {
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice bluetoothDevice : pairedDevices) {
                pairedBluetoothDeviceList.add(bluetoothDevice);
            }
        }
    }

    /*
     * 调用startDiscovery() 接口后，系统会进行设备查找，为了能动态接收到查找到的设备，需要注册一个BroadcastReceiver,
     * 设备一旦被发现，会执行注册进来的Receiver 的onReceive() , 于是我们在此函数中处理需要的内容.
     *
     * */

    private final BroadcastReceiver bluetoothDeviceBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_FOUND is handled, matching the single action in the registered filter.
            switch (action) {
                case BluetoothDevice.ACTION_FOUND:
                    // Discovery has found a device. Get the BluetoothDevice
                    // object and its info from the Intent.
                    BluetoothDevice device = intent
                            .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // BluetoothDevice equality compares hardware addresses, so a device reported
                    // several times, or already bonded, is listed once.
                    if (!bluetoothDeviceList.contains(device)) {
                        bluetoothDeviceList.add(device);
                        DLog.e(device.getName() + "   " + device.getAddress());
                    }
            }
        }

    };

    public void registerReceiver(Activity context) {
        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same activity must later pass this receiver to unregisterReceiver.
        context.registerReceiver(bluetoothDeviceBroadcast, filter); // Don't forget to unregister during onDestroy
    }

    public void unregisterReceiver(Activity context) {
        context.unregisterReceiver(bluetoothDeviceBroadcast);
    }
}
