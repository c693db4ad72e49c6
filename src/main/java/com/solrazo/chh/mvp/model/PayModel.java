/*
 * Fetches an order's details and starts payment for it. getOrderInfo yields a DrugOrderBean and
 * orderPay yields a PayBean, and both go through compatResult so the subscriber receives the typed
 * payload.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.DrugOrderBean;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class PayModel {

    /**
     * 根据订单id获取订单详情
     *
     * @param orderId
     * @param errorHandlerSubscriber
     */
    public void getOrderInfo(String orderId, ErrorHandlerSubscriber<DrugOrderBean> errorHandlerSubscriber) {
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).getOrderInfo(orderId)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(errorHandlerSubscriber);
    }


    /**
     * 开药订单支付
     *
     * @param param
     * @param errorHandlerSubscriber
     */
    public void orderPay(PostParam param, ErrorHandlerSubscriber<PayBean> errorHandlerSubscriber) {
        // The pay request body is the PostParam's JSON form, so whatever keys the caller put into
        // param are what the server receives.
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).orderPay(param.getPostParamsJson())
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(errorHandlerSubscriber);

    }

}
