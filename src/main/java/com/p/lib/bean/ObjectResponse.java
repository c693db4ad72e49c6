/*
 * A response envelope that adds a typed data payload to BaseResponse.
 */
package com.p.lib.bean;

public class ObjectResponse<T> extends BaseResponse {
    public T data;
}
