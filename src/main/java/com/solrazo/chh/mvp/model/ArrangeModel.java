/*
 * Fetches ArrangeBean records from ApiService.getArrange using param.getParams(). The subscriber
 * is typed for a plain List rather than a PageBean, unlike the paged list calls in the other
 * models.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.ArrangeBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

import java.util.List;

public class ArrangeModel {
    public void getArrange(PostParam param, ErrorHandlerSubscriber<List<ArrangeBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getArrange(param.getParams())
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }
}
