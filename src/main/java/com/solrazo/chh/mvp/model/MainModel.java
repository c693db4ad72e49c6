/*
 * Wraps three backend calls: a did lookup by accId, submitting an evaluation, and an app version
 * query. Each method gets an ApiService from ServiceFactory for ApiService.BaseUrl and calls one
 * endpoint. It passes the response through an RxHttpResponseCompat transformer and subscribes the
 * caller's ErrorHandlerSubscriber, so results and failures come back only through that subscriber.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class MainModel {

    /**
     * 根据accId获取did
     *
     * @param accId
     */
    public void getDid(String accId, ErrorHandlerSubscriber<String> errorHandlerSubscriber) {
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).getDid(accId)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(errorHandlerSubscriber);
    }

    /**
     * 评价医生接口
     *
     * @param param
     */
    public void addEvaluate(PostParam param, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        // The PostParam is sent in its JSON form via getPostParamsJson. compatResultObject is
        // paired here with an Object subscriber, unlike the typed compatResult used by the two
        // String lookups.
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).addEvaluate(param.getPostParamsJson())
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);
    }

    /**
     * 获取App版本号
     *
     * @param appType
     * @param errorHandlerSubscriber
     */
    public void getVersion(String appType, ErrorHandlerSubscriber<String> errorHandlerSubscriber) {

        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).getVersion(appType)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(errorHandlerSubscriber);

    }
}
