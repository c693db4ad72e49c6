/*
 * A BaseException carrying a server-side or API-level code and message.
 */
package com.p.lib.common.exception;

/**
 * Api 异常
 */
public class ApiException extends BaseException {


    public ApiException(int code, String msg) {
        super(code, msg);
    }
}
