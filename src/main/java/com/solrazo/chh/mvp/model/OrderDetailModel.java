/*
 * Runs actions on one order: cancel, confirm receipt, delete and submit. Each method gets a new
 * ApiService from ServiceFactory for every request. None of them has a typed payload, so every
 * chain uses compatResultObject and reports to an Object subscriber. The class holds no state, and
 * success or error reaches the caller only through its subscriber.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

import okhttp3.RequestBody;

public class OrderDetailModel {

    /**
     * 取消订单
     *
     * @param orderId
     * @param errorHandlerSubscriber
     */
    public void cancleOrder(String orderId, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        // The id string goes to the endpoint unchanged, with no null or empty check before the
        // request is built.
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).cancleOrder(orderId)
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);

    }

    /**
     * 确认收货
     */
    public void receivedOrder(String orderId, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).receivedOrder(orderId)
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);

    }

    /**
     * 删除订单
     */
    public void deleteOrder(String orderId, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).deleteOrder(orderId)
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);

    }

    /**
     * 提交订单
     *
     * @param body
     * @param errorHandlerSubscriber
     */
    public void submitOrder(RequestBody body, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        // Unlike the other three methods, submit takes a ready-made okhttp3 RequestBody, so the
        // caller must build the body and its content type.
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).submitOrder(body)
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);
    }
}
