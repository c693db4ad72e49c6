/*
 * Common envelope of server replies: a numeric code and a message, with success meaning code 200
 * exactly.
 */
package com.p.lib.bean;

/**
 * 接口返回的公共部分：code 200 表示成功
 */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
