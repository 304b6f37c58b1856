/*
 * Base class for fragments that fixes the order of setup and offers shared UI helpers. Android
 * calls onCreateView, which inflates getLayoutId(), then onViewCreated, which passes the root to
 * initView, then onActivityCreated, which runs initData and then addClick. Subclasses therefore
 * find their views bound before data loads, and listeners attach last. onCreate builds one
 * WeakReferenceHandler per instance and onDetach clears its queue. Pause state follows onResume
 * and onPause, and the empty, no-data and loading views and one loading dialog are built lazily
 * and reused.
 */
package com.mitenia.sesame.composition.common.abase.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.util.handler.WeakReferenceHandler;
import com.mitenia.sesame.composition.common.view.CToast;
import com.mitenia.sesame.composition.common.view.LoadingDialog;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 是否处于暂停状态
     */
    private boolean mIsPaused;

    /**
     * 是否已销毁
     */
    private boolean mIsDestroyed;

    /**
     * 获取任务列表为空显示界面
     */
    protected View mRecyclerEmptyView = null;

    /**
     * 获取任务列表为空显示界面
     */
    protected View mRecyclerNoDataView = null;

    /**
     * 加载更多显示界面
     */
    protected View mRecycleLoading = null;

    /**
     * The null check in onCreate keeps the same handler if onCreate runs again on this instance.
     */
    protected WeakReferenceHandler mSuperHandler;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mSuperHandler == null) {
            mSuperHandler = new WeakReferenceHandler(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Asks the shared handler to drop its queued callbacks and messages (null token) before
        // super.onDetach.
        mSuperHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPaused = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        addClick();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestroyed = true;
    }

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract void initData();


    public abstract void handleMessage(Message msg);

    public void addClick() {
    }

    /**
     * 当前Fragment是否处于暂停状态
     */
    public boolean isFragmentPaused() {
        // True from onPause until the next onResume; false before the first onResume, since the
        // field starts false.
        return mIsPaused;
    }


    public void showError(Message msg) {
        // A String payload is shown as given; any other payload, including null, falls back to the
        // TCP timeout text resource.
        if (msg.obj != null && msg.obj instanceof String) {
            CToast.showCustomToast(getContext(), (String) msg.obj);
        } else {

            CToast.showCustomToast(getContext(), R.string.tcp_communicate_timeout);

        }

    }

    /**
     * Inflates only once. The RecyclerView's parent supplies layout params and attachToRoot is
     * false, so the caller must still place the view. The two methods below work the same way.
     */
    protected void initRecycleViewEmpty(RecyclerView recyclerView) {
        if (mRecyclerEmptyView == null) {
            mRecyclerEmptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        }
    }

    protected void initRecycleViewNoData(RecyclerView recyclerView) {
        if (mRecyclerNoDataView == null) {
            mRecyclerNoDataView = getLayoutInflater().inflate(R.layout.no_data_view, (ViewGroup) recyclerView.getParent(), false);
        }
    }

    protected void initRecycleViewLoading(RecyclerView recyclerView) {
        if (mRecycleLoading == null) {
            mRecycleLoading = getLayoutInflater().inflate(R.layout.recyclerview_loading_view, (ViewGroup) recyclerView.getParent(), false);
        }
    }

    /**
     * Cached here so stopRecyclerViewLoading stops the same animation that start began.
     */
    AnimationDrawable adProgressSpinner;
    protected void startRecyclerViewLoading() {
        // If the loading view was never inflated, a spinner cached by an earlier call is still
        // restarted. The cast throws if the progress image's drawable is not an AnimationDrawable.
        if (null != mRecycleLoading) {
            final ImageView progressBarImg = mRecycleLoading.findViewById(R.id.progress);
            adProgressSpinner = (AnimationDrawable) progressBarImg.getDrawable();
        }
        if (null != adProgressSpinner) {
            adProgressSpinner.start();
        }
    }

    protected void stopRecyclerViewLoading() {
        if (null != adProgressSpinner) {
            adProgressSpinner.stop();
        }
    }


    private LoadingDialog loadingDialog;
    protected void showLoading() {
        // Built once with spinner type 2 and a fixed message, then reused by every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setSpinnerType(2);
            loadingDialog.setMessage("loading...");

        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }
}
