/*
 * Sends uploadHead's param.getPostParamsJson() to the same updateUser endpoint that AlterNameModel
 * uses, and getUserInfo fetches a UserInfo by id string.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.UserInfo;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class FragmentMyModel {

    public void uploadHead(PostParam param, ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).updateUser(param.getPostParamsJson())
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }

    /**
     * Uses compatResult with a typed subscriber, so the caller receives a UserInfo rather than an
     * Object.
     */
    public void getUserInfo(String id,ErrorHandlerSubscriber<UserInfo> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getUserInfo(id)
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }
}
