/*
 * Gathers the requests around a single doctor: the doctor record, follow and unfollow, a paged
 * list of evaluations, and two chatIsEnd variants. Every method builds ApiService at
 * ApiService.BaseUrl, applies compatResult where a bean or page comes back and compatResultObject
 * where only an Object does, then subscribes the caller's handler. The class keeps no fields, so
 * nothing carries over between calls and the caller decides their order.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.EvaluateBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class DoctorIntroModel {
    /**
     * Takes doctorId and userId as separate arguments, the same call that
     * FragmentHomeModel.getDoctorDetail makes.
     */
    public void getDoctorDetail(String doctorId,String userId,ErrorHandlerSubscriber<DoctorBean> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getDoctorDetail(doctorId,userId)
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

    public void addFollow(PostParam param, ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).addFollow(param.getPostParamsJson())
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }

    public void cancleFollow(PostParam param, ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).cancleFollow(param.getPostParamsJson())
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }

    /**
     * Passes page and limit to getEvaluateList exactly as given; no range check happens here.
     */
    public void getEvaluateList(String doctorId,int page , int limit, ErrorHandlerSubscriber<PageBean<EvaluateBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getEvaluateList(doctorId,page,limit)
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

    public void chatIsEnd(PostParam param, ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).
                chatIsEnd(param.getPostParamsJson()).compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }

    /**
     * Same shape as chatIsEnd, but routed to ApiService.chatIsEnd2.
     */
    public void chatIsEnd2(PostParam param, ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).
                chatIsEnd2(param.getPostParamsJson()).compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }
}
