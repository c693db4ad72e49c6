/*
 * Converts any Throwable from a request into a BaseException with a code and a message, and can
 * show that message as a toast. An ApiException keeps its own code and message, a Retrofit
 * HttpException takes the HTTP status, and other failures get the internal codes 1 to 4. A blank
 * message is filled in from ErrorMessageFactory.
 */
package com.p.lib.common.rx;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.p.lib.app.BaseApplication;
import com.p.lib.common.exception.ApiException;
import com.p.lib.common.exception.BaseException;
import com.p.lib.common.exception.ErrorMessageFactory;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 错误处理
 */
public class RxErrorHandler {

    private Context mContext;

    public RxErrorHandler(Context context) {
        mContext = context;
    }

    public BaseException handlerError(Throwable t) {
        BaseException ex = new BaseException();
        if (t instanceof ApiException) {
            ApiException be = (ApiException) t;
            ex.setCode(be.getCode());
            ex.setMessage(be.getMessage());
        } else if (t instanceof SocketException) {
            ex.setCode(1);
        } else if (t instanceof SocketTimeoutException) {
            ex.setCode(2);
        } else if (t instanceof JsonParseException) {
            ex.setCode(3);
        } else if (t instanceof HttpException) {
            ex.setCode(((HttpException) t).code());
        } else {
            ex.setCode(4);
        }

        // Example: an HttpException with status 404 gets code 404 and no message, so the message
        // is looked up as the error_http_404 string; an ApiException that already has text keeps
        // it.
        if (TextUtils.isEmpty(ex.getMessage())) {
            ex.setMessage(ErrorMessageFactory.create(mContext, ex.getCode()));
        }

        return ex;
    }

    public void showMessage(BaseException t) {
        BaseApplication.toast(t.getMessage());
    }
}
