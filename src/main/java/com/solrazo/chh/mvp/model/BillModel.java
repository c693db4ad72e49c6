/*
 * Groups three billing-related requests: a paged bill query, a chatIsEnd check, and pay2, which
 * yields a PayBean. All three build ApiService at ApiService.BaseUrl; getBill sends
 * param.getParams(), while the other two send param.getPostParamsJson().
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.BillBean;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class BillModel {
    public void getBill(PostParam param , ErrorHandlerSubscriber<PageBean<BillBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getBillInfo(param.getParams())
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

    /**
     * The same request also appears in ChooseDoctorModel and DoctorIntroModel, so keep the three
     * in step when the endpoint changes.
     */
    public void chatIsEnd(PostParam param, ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).
                chatIsEnd(param.getPostParamsJson()).compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }

    /**
     * Uses compatResult rather than compatResultObject because the subscriber expects a typed
     * PayBean.
     */
    public void pay2(PostParam param, ErrorHandlerSubscriber<PayBean> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).
                pay2(param.getPostParamsJson()).compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }
}
