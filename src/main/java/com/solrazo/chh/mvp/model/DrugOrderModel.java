/*
 * Wraps the drug order requests: a paged list, removing a drug from an order, cancel, delete, mark
 * received, submit, and a lookup by code. Each method builds ApiService at ApiService.BaseUrl and
 * subscribes the caller's handler. Only the list and the code lookup return typed data; the rest
 * use compatResultObject.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.DrugOrderBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

import java.util.List;

import okhttp3.RequestBody;

public class DrugOrderModel {

    public void getDrugOrderList(PostParam param, ErrorHandlerSubscriber<PageBean<DrugOrderBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getDrugList(param.getParams())
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

    /**
     * Passes both orderId and drugId to deleteDrug. Both are Strings, so swapping them at a call
     * site would still compile.
     */
    public void deleteDrug(String orderId,String drugId,ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).deleteDrug(orderId,drugId)
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }

    public void cancleOrder(String id,ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).cancleOrder(id)
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }

    public void deleteOrder(String id,ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).deleteOrder(id)
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }

    public void receivedOrder(String orderId,ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).receivedOrder(orderId)
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }

    /**
     * Unlike the other methods here, takes a ready-built okhttp3 RequestBody, so the caller sets
     * its content type and encoding.
     */
    public void submitOrder(RequestBody body, ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).submitOrder(body)
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }

    /**
     * Returns a plain List of DrugOrderBean for the given code, not a PageBean.
     */
    public void getPrescripCode(String code,ErrorHandlerSubscriber<List<DrugOrderBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getPrescripCode(code)
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

}
