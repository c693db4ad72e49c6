/*
 * Turns an error code into a localized message from string resources. Codes 1 to 4 are the
 * internal codes RxErrorHandler assigns to socket, socket timeout, JSON parse and unclassified
 * failures, and 400 to 500 are HTTP status codes. RxErrorHandler calls it only when an exception
 * has no message of its own.
 */
package com.p.lib.common.exception;

import android.content.Context;

import com.p.lib.R;

/**
 * 根据错误码返回对应错误信息
 */
public class ErrorMessageFactory {


    public static String create(Context context, int code) {
        String message = "";

        // Any code without a case, such as 403 or -1, falls to default and returns the initial
        // empty message.
        switch (code) {
            case 1:
                message = context.getResources().getString(R.string.error_socket);
                break;
            case 2:
                message = context.getResources().getString(R.string.error_socket_timeout);
                break;
            case 3:
                message = context.getResources().getString(R.string.error_jsonparse);
                break;
            case 4:
                message = context.getResources().getString(R.string.error_unknow);
                break;
            case 400:
                message = context.getResources().getString(R.string.error_http_400);
                break;
            case 401:
                message = context.getResources().getString(R.string.error_http_401);
                break;
            case 404:
                message = context.getResources().getString(R.string.error_http_404);
                break;
            case 405:
                message = context.getResources().getString(R.string.error_http_405);
                break;
            case 500:
                message = context.getResources().getString(R.string.error_http_500);
                break;
            default:
        }
        return message;
    }

}
