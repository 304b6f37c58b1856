// Stands in for the smart-pen SDK's controller. There is no pen here: a scan always finds one fake pen,
// and simulateDot() plays the pen's part by handing over dots. Every callback runs on the main thread.
package com.afpensdk.pen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.afpensdk.pen.penmsg.IAFPenDotListener;
import com.afpensdk.pen.penmsg.IAFPenMsgListener;
import com.afpensdk.pen.penmsg.IAFPenOfflineDataListener;
import com.afpensdk.pen.penmsg.PenMsg;
import com.afpensdk.structure.AFDot;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DPenCtrl {
    public static final String DEVICE_NAME = "AF-PEN-0001";
    public static final String DEVICE_ADDRESS = "00:11:22:33:44:55";
    private static final int BATTERY = 80;

    private static final int MSG_CONNECTED = 2;
    private static final int MSG_DISCONNECTED = 4;
    private static final int MSG_FOUND = 5;
    private static final int MSG_BATTERY = 7;
    private static final int MSG_OFFLINE_COUNT = 9;
    private static final int MSG_OFFLINE_DELETED = 11;
    private static final int MSG_CONNECT_TIMEOUT = 176;

    private static final DPenCtrl INSTANCE = new DPenCtrl();

    private Context context;
    private IAFPenMsgListener msgListener;
    private IAFPenOfflineDataListener offlineListener;
    private IAFPenDotListener dotListener;
    private boolean scanning;
    private boolean connected;
    // Dots written while no phone was connected; the pen keeps them until they are deleted.
    private final List<AFDot> offlineDots = new ArrayList<>();

    public static DPenCtrl getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(IAFPenMsgListener listener) {
        msgListener = listener;
    }

    public void setOffLineDataListener(IAFPenOfflineDataListener listener) {
        offlineListener = listener;
    }

    public void setDotListener(IAFPenDotListener listener) {
        dotListener = listener;
    }

    // 0 = scan started (the fake pen is then reported with message 5), 1 = already connected.
    public int btStartForPeripheralsList(Context context) {
        if (connected) {
            return 1;
        }
        scanning = true;
        final JSONObject device = json("STRING_DEVICE_NAME", DEVICE_NAME, "STRING_PEN_MAC_ADDRESS", DEVICE_ADDRESS);
        post(() -> {
            if (scanning) {
                deliver(new PenMsg(MSG_FOUND, device));
            }
        });
        return 0;
    }

    public void btStopSearchPeripheralsList() {
        scanning = false;
    }

    // The connected pen's name, or null when none is connected.
    public String getConnectedDevice() {
        return connected ? DEVICE_NAME : null;
    }

    // Only the fake pen's address connects (message 2); any other address times out (message 176).
    public boolean connect(String mac) {
        if (!DEVICE_ADDRESS.equals(mac)) {
            message(MSG_CONNECT_TIMEOUT, null);
            return false;
        }
        scanning = false;
        connected = true;
        message(MSG_CONNECTED, null);
        return true;
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            message(MSG_DISCONNECTED, null);
        }
    }

    public void requestBatInfo() {
        if (connected) {
            message(MSG_BATTERY, json("INT_BATT_VAL", BATTERY));
        }
    }

    public void requestOfflineDataInfo() {
        if (connected) {
            message(MSG_OFFLINE_COUNT, json("INT_DOTS_MEMORY_OFFSET", offlineDots.size()));
        }
    }

    // Sends the stored dots [readFrom, readFrom + readCount) in one chunk to the offline listener.
    public boolean requestOfflineDataWithRange(int readFrom, long readCount) {
        if (!connected || readFrom < 0 || readFrom > offlineDots.size() || readCount < 0) {
            return false;
        }
        int end = (int) Math.min(offlineDots.size(), readFrom + readCount);
        final List<AFDot> dots = new ArrayList<>(offlineDots.subList(readFrom, end));
        final JSONObject info = json("readedCnt", dots.size(), "totalCnt", dots.size());
        post(() -> {
            if (offlineListener != null) {
                offlineListener.offlineDataDidReceivePenData(dots, info);
            }
        });
        return true;
    }

    public void requestDeleteOfflineData() {
        if (connected) {
            offlineDots.clear();
            message(MSG_OFFLINE_DELETED, null);
        }
    }

    // The pen's part: a dot written on dot paper, numbered as the firmware does (book_no 2, page 1-300).
    // While connected it reaches the dot listener on the main thread; otherwise the pen stores it offline.
    public static void simulateDot(final AFDot dot) {
        final DPenCtrl pen = INSTANCE;
        if (!pen.connected) {
            pen.offlineDots.add(dot);
            return;
        }
        post(() -> {
            if (pen.dotListener != null) {
                pen.dotListener.onReceiveDot(dot);
            }
        });
    }

    private void message(int type, JSONObject content) {
        final PenMsg msg = new PenMsg(type, content);
        post(() -> deliver(msg));
    }

    private void deliver(PenMsg msg) {
        if (msgListener != null) {
            msgListener.onReceiveMessage(msg);
        }
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
