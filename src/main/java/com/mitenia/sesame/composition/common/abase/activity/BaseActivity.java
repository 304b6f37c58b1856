/*
 * Activity base that fixes the order of the setup steps run in onCreate and offers shared helpers
 * for list placeholder views, a list loading animation and a loading dialog. The density
 * adjustment and beforeOnCreate run before super.onCreate, then initHandler runs, and
 * bindDataContentView chooses the path. When it returns false, the base sets the layout from
 * getLayoutId and runs initView, initData, initAsr and addClick. When it returns true, the
 * subclass has set the content itself and only initData and addClick run.
 */
package com.mitenia.sesame.composition.common.abase.activity;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.common.util.ScreenSizeUtil;
import com.mitenia.sesame.composition.common.view.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;
    protected View mRecyclerViewEmptyView = null;
    protected View mRecyclerViewNoDataView = null;
    //recyclerview数据正在加载页面
    protected View mRecycleLoading = null;
    AnimationDrawable adProgressSpinner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before any layout, so subclasses can do work such as
        // registering receivers ahead of initialization.
        beforeOnCreate();
        if(dotDensity()){
            ScreenSizeUtil.setCustomDensity(this, changeDensity());
        }
        super.onCreate(savedInstanceState);
        // Runs before the content is set, so a handler created here is available in initView and
        // initData.
        initHandler();
        if(!bindDataContentView()){
            oldCode();
        }else {
            initData();
            addClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dotDensity()) {
            ScreenSizeUtil.repectCustomDesity(this, changeDensity());
        }
    }

    public abstract boolean bindDataContentView();

    private void oldCode() {
        setContentView(getLayoutId());
        initView();
        initData();
        initAsr();
        addClick();
    }

    public abstract int getLayoutId();

    public void beforeOnCreate() {

    }

    public void setMyTheme() {

    }

    public void initHandler() {

    }

    public abstract void initView();

    public abstract void initData();

    public void addClick(){

    }

    public void initAsr(){

    }

    public boolean dotDensity() {
        return true;
    }

    public boolean changeDensity(){
        return true;
    }

    /**
     * 初始化recyclerview中页面为空的layout
     */
    protected void initRecycleViewEmpty(RecyclerView recyclerView) {
        // Inflated once, using the list's parent for layout params but not attached to it; the
        // caller decides where to place the view.
        if (mRecyclerViewEmptyView == null) {
            mRecyclerViewEmptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        }
    }

    protected void initRecycleViewNoData(RecyclerView recyclerView) {
        if (mRecyclerViewNoDataView == null) {
            mRecyclerViewNoDataView = getLayoutInflater().inflate(R.layout.no_data_view, (ViewGroup) recyclerView.getParent(), false);
        }
    }

    /**
     * 设置空页面的内容
     */
    public void setNoDataTip(String content){
        // Does nothing until initRecycleViewNoData has inflated the view.
        if(mRecyclerViewNoDataView != null){
            TextView textView = mRecyclerViewNoDataView.findViewById(R.id.tvErrorMessage);
            textView.setText(content);
        }
    }

    /**
     * 设置空页面的图标
     */
    public void setNoDataIcon(int iconId){
        if(mRecyclerViewNoDataView != null){
            ImageView imageView = mRecyclerViewNoDataView.findViewById(R.id.ivImg);
            imageView.setImageResource(iconId);
        }
    }

    /**
     * 初始化recyclerview数据加载中页面的layout
     */
    protected void initRecycleViewLoading(RecyclerView recyclerView) {
        if (mRecycleLoading == null) {
            mRecycleLoading = getLayoutInflater().inflate(R.layout.recyclerview_loading_view,
                    (ViewGroup) recyclerView.getParent(), false);
        }
    }

    protected void startRecyclerViewLoading() {
        // The progress image's drawable must be an AnimationDrawable, or the cast fails. If the
        // loading view was never inflated, a spinner kept from an earlier call is restarted.
        if (mRecycleLoading != null) {
            ImageView progressBarImg = mRecycleLoading.findViewById(R.id.progress);
            adProgressSpinner = (AnimationDrawable) progressBarImg.getDrawable();
        }
        if (adProgressSpinner != null) {
            adProgressSpinner.start();
        }
    }

    protected void stopRecyclerViewLoading() {
        if (adProgressSpinner != null) {
            adProgressSpinner.stop();
        }
    }

    protected void showLoading(){
        // The dialog is made on first use and then reused; each call updates the message, and show
        // runs only when the dialog is not already showing, so repeated calls just change the
        // text.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setSpinnerType(2);
        }
        loadingDialog.setMessage("loading...");
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    protected void showLoading(String message){
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setSpinnerType(2);
        }
        loadingDialog.setMessage(message);
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    public void hideLoading(){
        // Does nothing if showLoading was never called or the dialog is already hidden.
        if(loadingDialog != null){
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    }
}
