package com.mitenia.sesame.composition.common.interfaces;

import com.mitenia.sesame.composition.common.util.log.DLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer doing nothing: override only the events of interest. An error is logged.
 */
public class ObserverAdapter<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        DLog.e("observer error: " + e);
    }

    @Override
    public void onComplete() {
    }
}
