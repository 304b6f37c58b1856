/*
 * Replaces the parent's plain inflation with data binding: onCreateView inflates getLayoutId()
 * through DataBindingUtil, keeps the binding in mDataBindView for subclasses, and returns its root
 * view.
 */
package com.mitenia.sesame.composition.common.abase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDatabindFragment<T extends ViewDataBinding> extends  BaseFragment {


    protected T mDataBindView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mDataBindView = DataBindingUtil.inflate(inflater,getLayoutId(),container,false);
        return mDataBindView.getRoot();

    }
}
