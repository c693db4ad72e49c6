/*
 * Sends one payment request built from the PostParam's JSON form and delivers the resulting
 * PayBean to the caller's subscriber through compatResult.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class QuizAlipayModel {

    /**
     * 支付宝支付
     *
     * @param param
     * @param errorHandlerSubscriber
     */
    public void billPay(PostParam param, ErrorHandlerSubscriber<PayBean> errorHandlerSubscriber) {
        // Same request shape and transformer as PayModel.orderPay, but aimed at the billPay
        // endpoint.
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).billPay(param.getPostParamsJson())
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(errorHandlerSubscriber);

    }
}
