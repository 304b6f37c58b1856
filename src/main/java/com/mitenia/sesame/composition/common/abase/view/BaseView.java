package com.mitenia.sesame.composition.common.abase.view;

/**
 * 视图层接口
 *
 */

public interface BaseView<T> {

    void showLoading();//显示加载页面

    void hideLoading();//隐藏加载页面

    void success(T bean);//请求成功

    void empty(String message);//请求成功但数据为空

    void onError(String error);//请求失败


}
