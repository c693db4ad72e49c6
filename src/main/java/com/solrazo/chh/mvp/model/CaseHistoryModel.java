/*
 * Fetches one page of CaseHistoryBean records from ApiService.getCaseHistoryList, passing
 * param.getParams() as the query. Any paging values must already be in param, since this method
 * adds nothing to it.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.CaseHistoryBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class CaseHistoryModel {

    public void getCaseHistoryList(PostParam param, ErrorHandlerSubscriber<PageBean<CaseHistoryBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getCaseHistoryList(param.getParams())
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }
}
