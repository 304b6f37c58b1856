/*
 * Lets the user find a smart pen over Bluetooth, check it with a server, and connect to it, or
 * shows the already connected pen's details. initData picks one of two modes based on
 * PenClientCtrl's connection state: a search list backed by PenBluetoothDeviceAdapter, or an info
 * list backed by PenConnectedBluetoothAdapter. A search starts a 10-second
 * SEARCH_BLUETOOTH_TIMEOUT message on mSuperHandler, which the first found device cancels.
 * Selecting a device and tapping connect sends it to PenHttp.verifyPen, and only a zero "eid"
 * reply goes on to connectBooth. The PenClientCtrl listeners registered in addClick, and removed
 * in onDestroy, hide the loading view and close the screen once a connection succeeds or drops.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sup.itg.netlib.okhttpLib.interfaces.ItgCallback;
import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.util.ItemLineDecoration;
import com.mitenia.sesame.composition.common.util.Pref;
import com.mitenia.sesame.composition.common.util.PxUtis;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.databinding.ActivityBlueToothBinding;
import com.mitenia.sesame.composition.penBusiness.PenClientCtrl;
import com.mitenia.sesame.composition.penBusiness.PenHttp;
import com.mitenia.sesame.composition.penBusiness.adapter.PenBluetoothDeviceAdapter;
import com.mitenia.sesame.composition.penBusiness.adapter.PenConnectedBluetoothAdapter;
import com.mitenia.sesame.composition.penBusiness.data.PenDevice;
import com.mitenia.sesame.composition.penBusiness.data.PenInfo;

import org.json.JSONObject;

public class BlueToothActivity extends BaseDataBindActivity<ActivityBlueToothBinding> implements View.OnClickListener, PenClientCtrl.OnConnectListener, PenClientCtrl.OnDeleteOfflineListener {

    /**
     * Handler "what" codes used with mSuperHandler; the two values must stay distinct because
     * handleMessage switches on them.
     */
    private static final int MSG_VERIFY_FAILED = 100;
    private final int SEARCH_BLUETOOTH_TIMEOUT = 1;
    private PenBluetoothDeviceAdapter mAdapter;
    private PenDevice mCurrentDevice;
    private AlertDialog mAlertDialog;
    private PenConnectedBluetoothAdapter mPenConnectInfoAdapter;
    /**
     * Set when the screen opens on an already connected pen, so late device-found callbacks add
     * nothing to the list.
     */
    private boolean dontShowBluetooth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blue_tooth;
    }

    @Override
    public void initData() {
        mDataBindingView.bluetoothListRecyclerview
                .setLayoutManager(new LinearLayoutManager(this));
        mDataBindingView.bluetoothListRecyclerview
                .addItemDecoration(new ItemLineDecoration(1, Color.parseColor("#a1a1a1")));
        // Connected mode uses only the info adapter, so mAdapter stays null, and the device
        // listener below is never installed in that mode.
        if (PenClientCtrl.getInstance(this).isBlueboothIsConnected()) {
            dontShowBluetooth = true;
            mPenConnectInfoAdapter= new PenConnectedBluetoothAdapter(BlueToothActivity.this);
            mDataBindingView.bluetoothListRecyclerview.setAdapter(mPenConnectInfoAdapter);
            showPenInfo();
        } else {
            mAdapter = new PenBluetoothDeviceAdapter();
            // Each found device goes through this callback, which holds the activity's monitor
            // while it checks the flags and updates the list, so callbacks that take the same lock
            // cannot interleave.
            PenClientCtrl.getInstance(this).setFindBluetoothDeviceListener(device -> {
                DLog.e("device " + device.address);
                synchronized (BlueToothActivity.this) {
                    if (dontShowBluetooth) {
                        return;
                    }
                    if (mAdapter == null) {
                        return;
                    }
                    //刚开始搜索添加到第一个，并选中
                    if (mAdapter.getData().size() == 0) {
                        mDataBindingView.connectBluetooth.setVisibility(View.VISIBLE);
                        device.selected = true;
                        mCurrentDevice = device;
                        mSuperHandler.removeMessages(SEARCH_BLUETOOTH_TIMEOUT);
                        if (mAlertDialog != null && mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        searchBluetoothSuccess();
                        mAdapter.addData(device);
                    }
                    //不能添加一样的
                    boolean exist = false;
                    for (PenDevice penDevice : mAdapter.getData()) {
                        if (device.address.equals(penDevice.address)) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        mAdapter.addData(device);
                    }
                }
            });
            // Keeps only one selected device: the old selection is cleared before the tapped item
            // is marked, and the whole list redraws.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mCurrentDevice != null) {
                        mCurrentDevice.selected = false;
                    }
                    mCurrentDevice = (PenDevice) adapter.getItem(position);
                    mCurrentDevice.selected = true;
                    adapter.notifyDataSetChanged();
                }
            });
            mDataBindingView.connectBluetooth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing selected, the tap does nothing.
                    if (mCurrentDevice != null) {
                        showLoading();
                        // Verification comes before any Bluetooth connect. Failures go through
                        // MSG_VERIFY_FAILED, whose handler hides the loading view and shows the
                        // text. On success the loading view stays until connected() or
                        // connectTimeout() hides it.
                        PenHttp.verifyPen(mCurrentDevice.address, new ItgCallback() {
                            @Override
                            public void onFailure(String errString) {
                                mSuperHandler.obtainMessage(MSG_VERIFY_FAILED, "验证失败").sendToTarget();
                            }

                            @Override
                            public void onResponse(String result, int resultFlag) {
                                // A reply that is not JSON or lacks an integer "eid" throws, and
                                // is reported as the same failure as a network error.
                                try {
                                    JSONObject object = new JSONObject(result);
                                    if (object.getInt("eid") == 0) {
                                        PenClientCtrl.getInstance(BlueToothActivity.this).connectBooth(mCurrentDevice.name, mCurrentDevice.address);
                                    } else {
                                        mSuperHandler.obtainMessage(MSG_VERIFY_FAILED, "请使用易起写专用智能笔！").sendToTarget();
                                    }
                                } catch (Exception e) {
                                    mSuperHandler.obtainMessage(MSG_VERIFY_FAILED, "验证失败").sendToTarget();
                                }
                            }
                        });
                    }
                }
            });
            mDataBindingView.bluetoothListRecyclerview.setAdapter(mAdapter);
            // Puts the screen in its pre-search state: the list stays hidden until a device is
            // found.
            recoverSearchBluetooth();

            // The header is a plain TextView with 10dp top and bottom padding, and it is attached
            // as the adapter's header row above the found devices.
            TextView headerTextView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            headerTextView.setText("  搜索到设备");
            headerTextView.setTextSize(11f);
            headerTextView.setPadding(0, PxUtis.dipTopx(this, 10), 0,
                    PxUtis.dipTopx(this, 10));
            headerTextView.setTextColor(Color.parseColor("#a1a1a1"));
            headerTextView.setLayoutParams(layoutParams);
            mAdapter.setHeaderView(headerTextView);
        }


    }

    @Override
    public void addClick() {
        mDataBindingView.search.setOnClickListener(this);
        mDataBindingView.back.setOnClickListener(this);
        // Both listeners are registered here and removed in onDestroy, so PenClientCtrl does not
        // call back into this activity after it is gone.
        PenClientCtrl.getInstance(this).registerConnectListener(this);
        PenClientCtrl.getInstance(this).registerOnDeleteOfflineListener(this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Reached when 10 seconds pass with no device found. The first time, it builds a
            // non-cancelable dialog whose retry button sets a new 10-second timeout and searches
            // again, and whose exit button closes the screen. Later timeouts reuse the same dialog
            // with a longer hint.
            case SEARCH_BLUETOOTH_TIMEOUT:
                if (mAlertDialog == null) {
                    mAlertDialog = new AlertDialog.Builder(BlueToothActivity.this)
                            .setCancelable(false)
                            .setInverseBackgroundForced(true)
                            .setMessage("未搜索到智能笔设备，请查看智能笔蓝牙是否打开")
                            .setPositiveButton("重新搜索", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The timeout is set before the search starts, so it is
                                    // already pending if a device is found at once, and the
                                    // found-device callback can remove it.
                                    mSuperHandler.sendEmptyMessageDelayed(SEARCH_BLUETOOTH_TIMEOUT, 10000);
                                    searchQpenBluetooth();
                                }
                            }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();
                } else {
                    mAlertDialog.setCancelable(false);
                    mAlertDialog.setMessage("未搜索到智能笔设备，请尝试在系统设置中手动关闭蓝牙再开启，而后重新点击搜索");
                    mAlertDialog.show();
                }
                break;
            case MSG_VERIFY_FAILED:
                hideLoading();
                CToast.showCustomToast(getApplicationContext(), (String) msg.obj);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // Each search tap sets its own timeout message. A device found in time removes
                // every pending SEARCH_BLUETOOTH_TIMEOUT.
                mSuperHandler.sendEmptyMessageDelayed(SEARCH_BLUETOOTH_TIMEOUT, 10000);
                prepareSearchBluetooth();
                searchQpenBluetooth();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed and PenClientCtrl callbacks cleared before super.onDestroy, so the
        // device, battery and connection callbacks stop reaching this activity and its views.
        PenClientCtrl.getInstance(this).unRegisterOnDeleteOfflineListener(this);
        PenClientCtrl.getInstance(this).unRegisterConnectListener(this);
        PenClientCtrl.getInstance(this).clearCallback();
        super.onDestroy();
    }

    /*******************************************************************************************************************
     * 搜索蓝牙设备
     ******************************************************************************************************************/
    /**
     * 恢复搜索蓝牙
     */
    private void recoverSearchBluetooth() {
        // Shows step one, the pen switch hint and the search button, and hides the progress views
        // and list. Used once in search mode before any search.
        mDataBindingView.turnOnSwitch.setText("  1 .打开智能笔开关");
        mDataBindingView.turnOnPenBluetoothIcon.setVisibility(View.VISIBLE);
        mDataBindingView.search.setVisibility(View.VISIBLE);

        mDataBindingView.searchBluetoothLoading.setVisibility(View.GONE);
        mDataBindingView.searchBluetoothText.setVisibility(View.GONE);

        mDataBindingView.bluetoothListRecyclerview.setVisibility(View.GONE);
    }

    /**
     * 准备搜索蓝牙
     */
    private void prepareSearchBluetooth() {
        // Shows step two: the progress views replace the search button, and the list stays hidden
        // until the first device arrives.
        mDataBindingView.turnOnSwitch.setText("  2.智能笔靠近手机搜索蓝牙");
        mDataBindingView.turnOnPenBluetoothIcon.setVisibility(View.GONE);
        mDataBindingView.search.setVisibility(View.GONE);

        mDataBindingView.searchBluetoothLoading.setVisibility(View.VISIBLE);
        mDataBindingView.searchBluetoothText.setVisibility(View.VISIBLE);

        mDataBindingView.bluetoothListRecyclerview.setVisibility(View.GONE);
    }

    /**
     * 搜索蓝牙成功
     */
    private void searchBluetoothSuccess() {
        // Hides every search prompt and progress view and shows only the device list, along with
        // the connect button that the caller has made visible.
        mDataBindingView.turnOnPenBluetoothIcon.setVisibility(View.GONE);
        mDataBindingView.turnOnSwitch.setVisibility(View.GONE);
        mDataBindingView.search.setVisibility(View.GONE);

        mDataBindingView.searchBluetoothLoading.setVisibility(View.GONE);
        mDataBindingView.searchBluetoothText.setVisibility(View.GONE);

        mDataBindingView.bluetoothListRecyclerview.setVisibility(View.VISIBLE);

    }

    /**
     * Fills the info list for a pen that is already connected: the name row comes from
     * getConnectedDevice, and the battery row is filled when the battery reply arrives.
     */
    private void showPenInfo() {
        mDataBindingView.turnOnPenBluetoothIcon.setVisibility(View.GONE);
        mDataBindingView.turnOnSwitch.setVisibility(View.GONE);
        mDataBindingView.search.setVisibility(View.GONE);
        mDataBindingView.searchBluetoothLoading.setVisibility(View.GONE);
        mDataBindingView.searchBluetoothText.setVisibility(View.GONE);

        PenClientCtrl.getInstance(this).requestBatteryInfo();

        mPenConnectInfoAdapter.changeContent("智能笔名称",PenClientCtrl.getInstance(this).getConnectedDevice());
        PenClientCtrl.getInstance(this).setOnDeviceInfoListener(new PenClientCtrl.OnDeviceInfoListener() {
            @Override
            public void onBatteryInfo(String batteryInfo) {
                // The battery text comes with no unit, so a percent sign is added. For example,
                // "80" shows as "80%".
                mPenConnectInfoAdapter.changeContent("电量",batteryInfo+"%");
            }

            @Override
            public void offlineDataInfo(String offlineDataInfo) {
            }
        });

        mPenConnectInfoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only a row whose content is exactly the clear label starts offline data deletion.
            // The loading view it shows is hidden by onDeleteOffline.
            if (((PenInfo)adapter.getItem(position)).content.equals("清空")){
                showLoading();
                PenClientCtrl.getInstance(this).requestDeleteOfflineData();
            }
        });

        mPenConnectInfoAdapter.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Switching on does nothing. Switching off disconnects and disables the switch so it
            // cannot fire again, and the screen closes when interruptConnected arrives.
            if (!isChecked){
                showLoading();
                PenClientCtrl.getInstance(this).disconnect();
                compoundButton.setEnabled(false);
            }
        });
    }


    /**
     * 开始搜索蓝牙设备，并记录启动状态
     */
    private void searchQpenBluetooth() {
        // The result only picks a log line: 0 is logged as success, 1 as already connected, 2 as
        // Bluetooth maybe closed, 3 as other error and 4 as missing location permission. Any other
        // value is ignored, and in every case the pending timeout still decides what the user
        // sees.
        int startStatus = PenClientCtrl.getInstance(this).btStartForPeripheralsList();
        switch (startStatus) {
            case 0:
                DLog.e("AFPenCommManStartStatusSucceed");
                break;

            case 4:
                DLog.e("no location permission");
                break;

            case 2:
                DLog.e("bluetooth maybe closed");
                break;

            case 1:
                DLog.e("already connected");
                break;

            case 3:
                DLog.e("other error");
                break;
        }
    }


    /***********************************************************************************************************
     * PenClientCtrl.OnConnectListener
     */
    @Override
    public void connected() {
        hideLoading();
        // mCurrentDevice is null when the screen opened in connected mode, so then the stored pen
        // name and address stay as they were.
        if (mCurrentDevice != null) {
            Pref.setPenName(mCurrentDevice.name);
            Pref.setPenAddress(mCurrentDevice.address);
        }
        // Guarded so a connection callback that arrives while the activity is already closing does
        // not call finish again.
        if (!isDestroyed() && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void reConnected() {
        DLog.e("reConnected 重连");
        // Reconnection is passed straight back to PenClientCtrl, and the screen stays open.
        PenClientCtrl.getInstance(this).reConnectBooth();
    }

    @Override
    public void interruptConnected() {
        hideLoading();
        CToast.showCustomToast(getApplicationContext(), "断开蓝牙");
        mDataBindingView.connectBluetooth.setVisibility(View.GONE);
        // A lost connection overwrites the stored pen address and name with empty strings and
        // closes the screen.
        Pref.setPenAddress("");
        Pref.setPenName("");
        finish();
    }

    @Override
    public void connectTimeout() {
        // A timeout only hides the loading view and shows a toast. The selection and list stay, so
        // connect can be tapped again.
        hideLoading();
        CToast.showCustomToast(this, "蓝牙连接超时");

    }

    /***********************************************************************************************************
     * PenClientCtrl.OnDeleteOfflineListener
     */
    @Override
    public void onDeleteOffline() {
        // Ends the loading view that the clear row started.
        hideLoading();
    }

}
