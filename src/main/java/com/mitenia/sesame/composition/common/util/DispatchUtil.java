/*
 * Posts a result to a Handler as a Message carrying what and obj, and optionally arg1; with a null
 * handler the result is dropped quietly.
 */
package com.mitenia.sesame.composition.common.util;

import android.os.Handler;
import android.os.Message;

/**
 * Hands a result to a screen's handler as a message.
 */
public class DispatchUtil {
    public static void sendMessage(int what, Object obj, Handler handler) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }

    public static void sendMessage(int what, Object obj, Handler handler, int arg) {
        if (handler != null) {
            Message msg = Message.obtain(handler, what, obj);
            msg.arg1 = arg;
            handler.sendMessage(msg);
        }
    }
}
