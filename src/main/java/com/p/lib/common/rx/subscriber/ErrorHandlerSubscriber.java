/*
 * An abstract Observer that handles errors in one place, while subclasses still implement
 * onSubscribe, onNext and onComplete. Each error is printed and passed through RxErrorHandler.
 * Code 401 sends a local broadcast with the message under "LOGIN_HINT", and any other code shows a
 * toast.
 */
package com.p.lib.common.rx.subscriber;

import android.content.Intent;
import android.os.Bundle;

import com.p.lib.app.BaseApplication;
import com.p.lib.common.exception.BaseException;
import com.p.lib.common.rx.RxErrorHandler;

/**
 * 有错误处理的subscriber
 */
public abstract class ErrorHandlerSubscriber<T> extends DefualtSubscriber<T> {
    private RxErrorHandler rxErrorHandler;

    public ErrorHandlerSubscriber(RxErrorHandler rxErrorHandler) {
        this.rxErrorHandler = rxErrorHandler;
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        BaseException e = rxErrorHandler.handlerError(t);
        // Code 401 arrives either from compatResult's ApiException or from a Retrofit
        // HttpException with status 401, whose message comes from the error_http_401 resource.
        if (e.getCode() == 401) {
            Intent intent = new Intent(BaseApplication.ACTION_LOGIN_EXPIRES_HINT);
            Bundle mBundle = new Bundle();
            mBundle.putString("LOGIN_HINT", e.getMessage());
            intent.putExtras(mBundle);
            // Depends on BaseApplication.onCreate having created the broadcast manager.
            BaseApplication.getLocalBroadcastManager().sendBroadcast(intent);
        } else {
            rxErrorHandler.showMessage(e);
        }
    }


}
