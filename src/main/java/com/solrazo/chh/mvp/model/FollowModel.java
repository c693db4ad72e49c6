/*
 * Lists and removes followed doctors: getFollowList returns a PageBean of DoctorBean built from
 * param.getParams(), and deleteFollow sends a single followId string. Both build ApiService at
 * ApiService.BaseUrl and report to the caller's subscriber.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class FollowModel {

    public void getFollowList(PostParam param,ErrorHandlerSubscriber<PageBean<DoctorBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getFollowList(param.getParams())
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

    /**
     * Works from a followId, while DoctorIntroModel.cancleFollow works from a PostParam; the two
     * reach different ApiService methods.
     */
    public void deleteFollow(String followId,ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).deleteFollow(followId)
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }
}
