/*
 * Collects request parameters in two forms at once: a key-sorted map that is serialized with Gson
 * as a JSON body, and an OkHttp form builder for a form-encoded body. Callers chain add after
 * build() and then take whichever body the endpoint expects.
 */
package com.p.lib.common.http;

import com.google.gson.Gson;

import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostParam {


    /**
     * TreeMap keeps the keys sorted, so the JSON body lists fields in key order.
     */
    private TreeMap<String, Object> tm = new TreeMap<>();
    private FormBody.Builder builder = new FormBody.Builder();
    private final static String REQ_KEY = "REQ_KEY_PLACEHOLDER";

    public static PostParam build() {
        return new PostParam();
    }


    /**
     * Adding the same key again replaces its value in the map but appends a second field to the
     * form builder.
     */
    public PostParam add(String key, Object object) {
        tm.put(key, object);
        builder.add(key, String.valueOf(object));
        return this;
    }

    public TreeMap<String, Object> getParams() {
        return tm;
    }

    public FormBody getPostParams() {
        return this.builder.build();
    }

    /**
     * A missing key gives the text "null" rather than a null reference.
     */
    public String getValue(String key) {
        return String.valueOf(tm.get(key));
    }

    public RequestBody getPostParamsJson() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(JSON, new Gson().toJson(tm));//数据
    }
}
