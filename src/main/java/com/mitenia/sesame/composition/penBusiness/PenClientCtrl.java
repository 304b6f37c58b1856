/*
 * Wraps the pen SDK controller in one process-wide instance that turns its callbacks into
 * app-level listener calls. The constructor installs three SDK listeners. A message listener
 * switches on message type to track connection state and forward scan results, battery, offline
 * counts and deletions. An offline-data listener accumulates stored dots and reports read
 * progress. A dot listener splits the firmware's single book 2 into app book IDs and pages before
 * dispatch. Public request methods forward to the SDK, list-based listeners are registered and
 * removed by callers, and single listeners are replaced by setters.
 */
package com.mitenia.sesame.composition.penBusiness;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.afpensdk.pen.DPenCtrl;
import com.afpensdk.pen.penmsg.IAFPenDotListener;
import com.afpensdk.pen.penmsg.IAFPenMsgListener;
import com.afpensdk.pen.penmsg.IAFPenOfflineDataListener;
import com.afpensdk.pen.penmsg.PenMsg;
import com.afpensdk.structure.AFDot;
import com.mitenia.sesame.composition.common.util.log.DLog;
import com.mitenia.sesame.composition.penBusiness.data.PenDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 电子笔蓝牙控制
public class PenClientCtrl {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile PenClientCtrl myInstance;
    private Context mContext;
    private DPenCtrl iPenCtrl;

    /**
     * Assigned to every dot remapped from book 2, replacing whatever size the pen reported for it.
     */
    public static final int BOOK_WIDTH = 3596;
    public static final int BOOK_HEIGHT = 4961;

    //点阵码书本编号在app中实现了分编号.固件统一编号为2
    public static final int BOOK_BASE_ID = 1000;
    /**
     * App book IDs sit above BOOK_BASE_ID so the dot listener can forward only remapped dots.
     * Their numeric order differs from page order: BOOK_HWR_CN_ID (1006) takes firmware pages 133
     * to 200, which fall between the ranges for 1003 and 1004.
     */
    public static final int BOOK_COMPOSITION_ID = BOOK_BASE_ID + 1; //写作
    public static final int BOOK_DICTATION_CN_ID = BOOK_BASE_ID + 2;//中文默写
    public static final int BOOK_NOTE_CN_ID = BOOK_BASE_ID + 3;  //中文笔记
    public static final int BOOK_HWR_CN_ID = BOOK_BASE_ID + 6;  //中文识别
    public static final int BOOK_DICTATION_EN_ID = BOOK_BASE_ID + 4;//英文默写
    public static final int BOOK_NOTE_EN_ID = BOOK_BASE_ID + 5;  //英文笔记

    //蓝牙列表扫描的回调
    private OnFindBluetoothDeviceListener findBluetoothDeviceListener;
    //蓝牙连接的回调
    private List<OnConnectListener> onConnectListenersArray = new ArrayList<>();
    //离线数据的回调
    private List<OnOfflineDataListener> onOfflineDataListenerArray = new ArrayList<>();
    //设备信息的回调
    private OnDeviceInfoListener onDeviceInfoListener;
    //删除离线的回调
    private List<OnDeleteOfflineListener> onDeleteOfflineListenerArray = new ArrayList<>();
    //离线数进度的回调
    private List<OnOffLineContentListener> onOffLineContentListenerArray = new ArrayList<>();


    //全局的OnReceiverDotListener
    private OnReceiverDotListener onGlobalReceiverDotListener;
    //指定页的OnReceiverDotListener
    private List<OnReceiverDotListener> onReceiverDotListeners = new ArrayList<>();

    /**
     * Creates the instance under a class lock only while it is still null. The second null check
     * stops two threads that both passed the first check from building two instances. Only the
     * application context is kept, so the caller's context is not held. A null context throws
     * NullPointerException on the first call, and later calls ignore the argument.
     */
    public static final PenClientCtrl getInstance(Context context) {
        if (myInstance == null) {
            synchronized (PenClientCtrl.class) {
                if (myInstance == null) {
                    myInstance = new PenClientCtrl(context.getApplicationContext());
                }
            }
        }
        return myInstance;
    }

    //记录上次连接的设备的名称和mac地址，用于断开重连
    private String mBluetoothName;
    /**
     * Stored by connectBooth whether or not the connect call succeeded, so reConnectBooth retries
     * the last requested address. It stays null until connectBooth runs.
     */
    private String mBluetoothMacAddress;
    /**
     * Set true on message 2 and false on message 4, message 176 and disconnect(). Message 1
     * (reconnect) leaves it unchanged.
     */
    private boolean blueboothIsConnected;

    //记录接收到的离线点
    private List<AFDot> mSyncDatas = new ArrayList<>();

    //构造
    private PenClientCtrl(Context context) {
        this.mContext = context;
        iPenCtrl = DPenCtrl.getInstance();

        // The constructor runs only once, so these SDK listeners are installed on the controller a
        // single time, before the context is set.
        addClick();
        iPenCtrl.setContext(mContext);
    }

    private void addClick() {
        iPenCtrl.setListener(new IAFPenMsgListener() {
            @Override
            public void onReceiveMessage(PenMsg penMsg) {
                JSONObject obj;
                // Connection messages (1, 2, 4, 176) notify every registered OnConnectListener
                // while holding that list's lock, so register and unregister calls wait until the
                // loop ends.
                switch (penMsg.penMsgType) {
                    case 1: // 重连
                        DLog.e("重连");
                        synchronized (onConnectListenersArray) {
                            for (OnConnectListener listener : onConnectListenersArray) {
                                listener.reConnected();
                            }
                        }
                        break;
                    case 2: // 连接完成
                    {
                        blueboothIsConnected = true;
                        synchronized (onConnectListenersArray) {
                            for (OnConnectListener listener : onConnectListenersArray) {
                                listener.connected();
                            }
                        }
                    }
                    break;
                    case 4: // 断开连接
                        DLog.e("断开连接");
                        blueboothIsConnected = false;
                        synchronized (onConnectListenersArray) {
                            for (OnConnectListener listener : onConnectListenersArray) {
                                listener.interruptConnected();
                            }
                        }
                        break;

                    case 8: //固件信息
                        DLog.e("固件信息");
                        break;

                    case 9: //离线数据个数
                        obj = penMsg.getContentByJSONObject();
                        // optInt yields 0 when the key is absent, so listeners then receive 0
                        // rather than an exception.
                        final int dotNum = obj.optInt("INT_DOTS_MEMORY_OFFSET");
                        synchronized (onOfflineDataListenerArray) {
                            for (OnOfflineDataListener listener : onOfflineDataListenerArray) {
                                listener.onOfflineDataNum(dotNum);
                            }
                        }
                        break;
                    case 10: //智能笔已用内存
                        DLog.e("智能笔已用内存");
                        break;
                    case 7: //设备电量
                        DLog.e("设备电量");
                        obj = penMsg.getContentByJSONObject();
                        if (onDeviceInfoListener != null) {
                            // The battery value is passed on as a string and is dropped when no
                            // device-info listener is set.
                            onDeviceInfoListener.onBatteryInfo(obj.optString("INT_BATT_VAL"));
                        }
                        break;
                    case 176:  //连接超时
                        DLog.e("连接超时");
                        blueboothIsConnected = false;
                        synchronized (onConnectListenersArray) {
                            for (OnConnectListener listener : onConnectListenersArray) {
                                listener.connectTimeout();
                            }
                        }
                        break;
                    case 5: // 找到设备
                        DLog.e("找到设备");
                        obj = penMsg.getContentByJSONObject();
                        // Falls back to the literal name NULL when the key is missing. In the same
                        // case optString gives an empty MAC address.
                        String name = "NULL";
                        if (obj.has("STRING_DEVICE_NAME")) {
                            name = obj.optString("STRING_DEVICE_NAME");
                        }
                        String macAddress = obj.optString("STRING_PEN_MAC_ADDRESS");
                        PenDevice penDevice = new PenDevice(name, macAddress);
                        if (findBluetoothDeviceListener != null) {
                            findBluetoothDeviceListener.callback(penDevice);
                        }
                        break;
                    case 11:
                        //删除离线数据
                        synchronized (onDeleteOfflineListenerArray) {
                            for (OnDeleteOfflineListener listener : onDeleteOfflineListenerArray) {
                                listener.onDeleteOffline();
                            }
                        }
                        DLog.e("删除离线数据");
                        break;
                    default:
                        break;
                }
            }
        });

        iPenCtrl.setOffLineDataListener(new IAFPenOfflineDataListener() {
            @Override
            public void offlineDataDidReceivePenData(List<AFDot> offdots, JSONObject jsonObject) {
                try {
                    // getInt throws when either count is missing, which skips both the append and
                    // the progress call for that batch.
                    int readedCnt = jsonObject.getInt("readedCnt");
                    int totalCnt = jsonObject.getInt("totalCnt");

                    // Batches accumulate across calls until clearOfflineData. Each batch is
                    // appended before progress is computed.
                    mSyncDatas.addAll(offdots);
                    // Float math keeps the fraction: 30 of 120 read gives 3000/120 = 25. If both
                    // counts are 0, 0/0 is NaN, which casts to 0 before the equality check below
                    // sets 100.
                    int progress = (int) (readedCnt * 100.f / totalCnt);

                    boolean ismain = Looper.getMainLooper() == Looper.myLooper();
                    Log.e("offline", "readedCnt=" + readedCnt + "  totalCnt" + totalCnt
                            + "  jsonobject" + jsonObject.toString() + " progress=" + progress
                            + "  isMian" + ismain + "  renalNum=" + mSyncDatas.size());

                    // The final batch, where both counts match, always reports 100.
                    if (jsonObject.getInt("readedCnt") == jsonObject.getInt("totalCnt")) {
                        progress = 100;
                    }

                    //通知离线数据读取进度
                    for (OnOffLineContentListener listener : onOffLineContentListenerArray) {
                        listener.onProgress(progress);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        iPenCtrl.setDotListener(new IAFPenDotListener() {
            @Override
            public void onReceiveDot(AFDot afDot) {
                // Only firmware book 2 is remapped, and each range keeps pages 1-based within its
                // app book. For example, page 120 becomes book 1003 page 20, and page 133 becomes
                // book 1006 page 1. Pages 0 or above 300 keep book 2 but still get the fixed size.
                if (afDot.book_no == 2) {
                    //重新赋值
                    if (afDot.page > 0 && afDot.page <= 50) {
                        afDot.book_no = BOOK_COMPOSITION_ID;
                    } else if (afDot.page > 50 && afDot.page <= 100) {
                        afDot.book_no = BOOK_DICTATION_CN_ID;
                        afDot.page = afDot.page - 50;
                    } else if (afDot.page > 100 && afDot.page <= 132) {
                        afDot.book_no = BOOK_NOTE_CN_ID;
                        afDot.page = afDot.page - 100;
                    } else if (afDot.page > 132 && afDot.page <= 200) {
                        afDot.book_no = BOOK_HWR_CN_ID;
                        afDot.page = afDot.page - 132;
                    } else if (afDot.page > 200 && afDot.page <= 232) {
                        afDot.book_no = BOOK_DICTATION_EN_ID;
                        afDot.page = afDot.page - 200;
                    } else if (afDot.page > 232 && afDot.page <= 300) {
                        afDot.book_no = BOOK_NOTE_EN_ID;
                        afDot.page = afDot.page - 232;
                    }

                    afDot.book_width = BOOK_WIDTH;
                    afDot.book_height = BOOK_HEIGHT;
                }

                // Dots still at book 2, or from any other book at or below 1000, are dropped here.
                // When any page-specific listener is registered, they all receive the dot and the
                // global listener does not. The global listener fires only when that list is
                // empty.
                if (afDot.book_no > BOOK_BASE_ID) {
                    //优先兼容指定页
                    if (onReceiverDotListeners.size() > 0) {
                        for (OnReceiverDotListener listener : onReceiverDotListeners) {
                            listener.onReceiverDot(afDot);
                        }
                    } else if (onGlobalReceiverDotListener != null) {
                        onGlobalReceiverDotListener.onReceiverDot(afDot);
                    }
                }
            }
        });
    }

    /**
     * Each device found reaches findBluetoothDeviceListener through message 5. The SDK's int
     * result is returned unchanged.
     */
    public int btStartForPeripheralsList() {
        return iPenCtrl.btStartForPeripheralsList(mContext.getApplicationContext());
    }

    public void btStopSearchPeripheralsList() {
        iPenCtrl.btStopSearchPeripheralsList();
    }

    public String getConnectedDevice() {
        return iPenCtrl.getConnectedDevice();
    }

    public void requestBatteryInfo() {
        iPenCtrl.requestBatInfo();
    }

    /**
     * Dots read this way arrive in the offline-data listener, which appends them to mSyncDatas and
     * reports progress.
     */
    public boolean requestOfflineDataWithRange(int readFrom, long readCount) {
        return iPenCtrl.requestOfflineDataWithRange(readFrom, readCount);
    }

    public void requestOfflineDataInfo() {
        iPenCtrl.requestOfflineDataInfo();
    }

    public void requestDeleteOfflineData() {
        iPenCtrl.requestDeleteOfflineData();
    }

    public boolean connectBooth(String bluetoothName, String bluetoothMacAddress) {
        // The boolean is the SDK's immediate result. The connection flag itself changes only when
        // message 2 arrives.
        boolean connected = iPenCtrl.connect(bluetoothMacAddress);
        mBluetoothName = bluetoothName;
        mBluetoothMacAddress = bluetoothMacAddress;
        return connected;
    }

    public boolean reConnectBooth() {
        // Uses the saved address only. Before any connectBooth call it passes null.
        return iPenCtrl.connect(mBluetoothMacAddress);
    }

    public void disconnect() {
        // Cleared before the SDK call so isBlueboothIsConnected reads false at once, without
        // waiting for message 4.
        blueboothIsConnected = false;
        iPenCtrl.disconnect();
    }

    /**
     * 设置扫描蓝牙的回调
     *
     * @param listener
     */
    public void setFindBluetoothDeviceListener(OnFindBluetoothDeviceListener listener) {
        findBluetoothDeviceListener = listener;
    }

    /**
     * 设置连接的回调
     *
     * @param listener
     */
    public void registerConnectListener(OnConnectListener listener) {
        synchronized (onConnectListenersArray) {
            onConnectListenersArray.add(listener);
        }
    }

    public void unRegisterConnectListener(OnConnectListener listener) {
        synchronized (onConnectListenersArray) {
            onConnectListenersArray.remove(listener);
        }
    }

    /**
     * 离线数据
     *
     * @param listener
     */
    @Deprecated
    public void setOffLineDataListener(IAFPenOfflineDataListener listener) {
    }

    public void registerOnOfflineDataListener(OnOfflineDataListener listener) {
        synchronized (onOfflineDataListenerArray) {
            onOfflineDataListenerArray.add(listener);
        }
    }

    public void unRegisterOnOfflineDataListener(OnOfflineDataListener listener) {
        synchronized (onOfflineDataListenerArray) {
            onOfflineDataListenerArray.remove(listener);
        }
    }

    /**
     * 设置电量和离线数的回调
     *
     * @param listener
     */
    public void setOnDeviceInfoListener(OnDeviceInfoListener listener) {
        this.onDeviceInfoListener = listener;
    }

    public void registerOnDeleteOfflineListener(OnDeleteOfflineListener listener) {
        onDeleteOfflineListenerArray.add(listener);
    }

    public void unRegisterOnDeleteOfflineListener(OnDeleteOfflineListener listener) {
        onDeleteOfflineListenerArray.remove(listener);
    }


    public void registerOnOffLineContentListener(OnOffLineContentListener listener) {
        onOffLineContentListenerArray.add(listener);
    }

    public void unRegisterOnOffLineContentListener(OnOffLineContentListener listener) {
        onOffLineContentListenerArray.remove(listener);
    }


    public void registerOnReceiverDotListener(OnReceiverDotListener listener) {
        onReceiverDotListeners.add(listener);
    }

    public void unRegisterOnReceiverDotListener(OnReceiverDotListener listener) {
        onReceiverDotListeners.remove(listener);
    }


    public void setOnGlobalReceiverDotListener(OnReceiverDotListener listener) {
        this.onGlobalReceiverDotListener = listener;
    }


    /**
     * Returns the live list, not a copy. It keeps growing with later batches until
     * clearOfflineData empties it, which also empties the list any caller holds.
     */
    public List<AFDot> getOfflineDatas() {
        return mSyncDatas;
    }

    public void clearOfflineData() {
        if (mSyncDatas != null) {
            mSyncDatas.clear();
        }
    }

    /**
     * Page-specific and global dot listeners are not cleared here and stay registered on the
     * singleton.
     */
    public void release() {
        clearOfflineData();
        clearCallback();
        onDeleteOfflineListenerArray.clear();
        onConnectListenersArray.clear();
        onOfflineDataListenerArray.clear();
        onOffLineContentListenerArray.clear();
    }

    /**
     * Drops only the two single listeners. List-based listeners stay registered.
     */
    public void clearCallback() {
        findBluetoothDeviceListener = null;
        onDeviceInfoListener = null;
    }

    public interface OnFindBluetoothDeviceListener {
        public void callback(PenDevice penDevice);
    }

    public interface OnConnectListener {
        //连接完成
        void connected();

        //连接超时
        void connectTimeout();

        //重连
        void reConnected();

        //断开连接
        void interruptConnected();
    }

    public interface OnOfflineDataListener {
        void onOfflineDataNum(int dotNum);
    }

    public interface OnDeviceInfoListener {
        //电量
        void onBatteryInfo(String batteryInfo);

        //离线数
        void offlineDataInfo(String offlineInfo);
    }

    public interface OnDeleteOfflineListener {
        void onDeleteOffline();
    }

    public interface OnOffLineContentListener {
        void onProgress(int progress);
    }

    /**
     * Receives dots already remapped to app book IDs above BOOK_BASE_ID, with page numbers counted
     * within that book.
     */
    public interface OnReceiverDotListener {
        void onReceiverDot(AFDot afDot);
    }

    public String getBluetoothName() {
        return mBluetoothName;
    }

    public String getBluetoothMacAddress() {
        return mBluetoothMacAddress;
    }

    public boolean isBlueboothIsConnected() {
        return blueboothIsConnected;
    }
}
