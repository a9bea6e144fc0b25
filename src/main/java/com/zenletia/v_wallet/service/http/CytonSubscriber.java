package com.zenletia.v_wallet.service.http;

import com.zenletia.v_wallet.util.LogUtil;

import rx.Subscriber;

/**
 * A Subscriber that callers override only where they need to; an error is logged.
 */
public class CytonSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // String.valueOf turns a null throwable into "null" instead of throwing.
        LogUtil.e(String.valueOf(e));
    }

    @Override
    public void onNext(T t) {
    }
}
