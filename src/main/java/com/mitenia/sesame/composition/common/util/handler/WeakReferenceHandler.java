package com.mitenia.sesame.composition.common.util.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mitenia.sesame.composition.common.abase.activity.WeakReferenceHandlerActivity;
import com.mitenia.sesame.composition.common.abase.fragment.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to the activity or fragment that owns it, as long
 * as the owner is alive. It holds the owner weakly, so pending messages do not keep it.
 */
public class WeakReferenceHandler extends Handler {
    private WeakReference<WeakReferenceHandlerActivity> mActivity;
    private WeakReference<BaseFragment> mFragment;

    public WeakReferenceHandler(WeakReferenceHandlerActivity activity) {
        super(Looper.getMainLooper());
        mActivity = new WeakReference<>(activity);
    }

    public WeakReferenceHandler(BaseFragment fragment) {
        super(Looper.getMainLooper());
        mFragment = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mActivity != null) {
            WeakReferenceHandlerActivity activity = mActivity.get();
            if (activity != null && !activity.isDestroyed()) {
                activity.handleMessage(msg);
            }
        } else if (mFragment != null) {
            BaseFragment fragment = mFragment.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.handleMessage(msg);
            }
        }
    }
}
