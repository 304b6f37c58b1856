/*
 * Base for the import steps. Each subclass fills mList from server replies through handleMessage.
 * A local broadcast of BROAD_INTENT_FINISH_ASSIGN_EXEC closes every step that is still open, so
 * the whole chain disappears at once.
 */
package com.mitenia.sesame.composition.penBusiness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitenia.sesame.composition.classBusiness.adt.SimpleAdapter;
import com.mitenia.sesame.composition.common.abase.activity.BaseDataBindActivity;
import com.mitenia.sesame.composition.common.constant.ConditionConstant;

import java.util.List;

/**
 * A screen on the way to importing a unit's words: the list that MSG_LIST_OK fills (MSG_LIST_FAIL
 * shows the error); it closes once UnitDetailInfoActivity has made the book.
 */
public abstract class ImportStepActivity<B> extends BaseDataBindActivity<B> {
    /**
     * Subclasses pass these codes to their HttpUtil requests so the replies reach handleMessage.
     */
    protected static final int MSG_LIST_OK = 1;
    protected static final int MSG_LIST_FAIL = 2;
    protected final SimpleAdapter mList = new SimpleAdapter();
    /**
     * Closes the screen when the finish broadcast arrives.
     */
    private final BroadcastReceiver mFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so only live screens receive the
        // broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinish, new IntentFilter(ConditionConstant.BROAD_INTENT_FINISH_ASSIGN_EXEC));
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LIST_OK) {
            // A raw list cast, because each step loads a different item type into the same
            // adapter.
            mList.setNewData((List) msg.obj);
        } else {
            showError(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinish);
    }
}
