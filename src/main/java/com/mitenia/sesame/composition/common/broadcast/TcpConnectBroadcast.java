/*
 * Shows a custom toast saying the service has disconnected, for every broadcast it receives,
 * whatever the intent holds.
 */
package com.mitenia.sesame.composition.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitenia.sesame.composition.common.view.CToast;

public class TcpConnectBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CToast.showCustomToast(context, "服务断开连接");
    }
}
