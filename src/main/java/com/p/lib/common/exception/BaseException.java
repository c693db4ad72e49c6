/*
 * Checked exception carrying a numeric code and its own copy of the message; getMessage returns
 * that copy, so the no-arg form yields null and setMessage changes it later.
 */
package com.p.lib.common.exception;

public class BaseException extends Exception {
    private int code;
    private String message;

    public BaseException() {
    }

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
