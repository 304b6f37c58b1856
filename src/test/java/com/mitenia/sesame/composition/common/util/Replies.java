package com.mitenia.sesame.composition.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mitenia.sesame.composition.TestServer;

import java.util.ArrayList;
import java.util.List;

/** A main-looper handler that keeps the messages a call answers with, in order. */
class Replies extends Handler {
    private final List<Message> mReplies = new ArrayList<>();

    Replies() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        mReplies.add(Message.obtain(msg));
    }

    /** The first reply not taken yet, once there is one. */
    Message await() {
        TestServer.idleUntil(() -> !mReplies.isEmpty());
        return mReplies.remove(0);
    }
}
