/*
 * Installs an APK when this broadcast arrives. The "file" extra is logged and passed, with the
 * application context rather than the receiver's context, to Util.install.
 */
package com.mitenia.sesame.composition.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitenia.sesame.composition.App;
import com.mitenia.sesame.composition.common.util.Util;
import com.mitenia.sesame.composition.common.util.log.DLog;

/**
 * 安装APK的广播接收者
 */
public class ApkInstallBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String url=intent.getStringExtra("url");
        String local=intent.getStringExtra("file");
        DLog.e("本地路径"+local);
        Util.install(App.getAppContext(),local);
    }
}
