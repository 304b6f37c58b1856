/*
 * Activity base that sets its content through data binding and keeps the binding in
 * mDataBindingView for subclasses.
 */
package com.mitenia.sesame.composition.common.abase.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

/**
 *
 * @param <B>  Binding变量
 */
public abstract class BaseDataBindActivity<B> extends WeakReferenceHandlerActivity {

    public B mDataBindingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returning true makes BaseActivity skip its own setContentView, initView and initAsr, so the
     * binding exists before initData runs.
     */
    @Override
    public boolean bindDataContentView() {
        mDataBindingView = DataBindingUtil.setContentView(this, getLayoutId());
        return true;
    }

    /**
     * 使用DataBinding之后， 不推荐通过setContentView的方式初始化view！
     * 因为初始代码已经在OnCreate中，无法在initView中再去setContentView()
     */
    @Deprecated
    @Override
    public void initView() {

    }
}
