/*
 * Posts param.getPostParamsJson() to ApiService.inquiry and pipes the response through
 * compatResultObject, so the subscriber receives an untyped Object rather than a bean.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class DescribeModel {
    public void describe(PostParam param , ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).inquiry(param.getPostParamsJson())
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }
}
