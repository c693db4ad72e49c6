/*
 * Supports doctor selection with three requests: a paged doctor list, a Desc lookup, and the
 * chatIsEnd check shared with BillModel and DoctorIntroModel. Each builds ApiService at
 * ApiService.BaseUrl and subscribes the caller's handler; the first two send param.getParams() and
 * the last sends param.getPostParamsJson().
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.Desc;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class ChooseDoctorModel {

    public void getDoctorList(PostParam param , ErrorHandlerSubscriber<PageBean<DoctorBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getDoctoeList(param.getParams())
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

    /**
     * Returns a single Desc object rather than a page, so the subscriber is typed for Desc alone.
     */
    public void getDesc(PostParam param, ErrorHandlerSubscriber<Desc> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getDesc(param.getParams())
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

    public void chatIsEnd(PostParam param, ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).
                chatIsEnd(param.getPostParamsJson()).compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }
}
