/*
 * Fetches a page of NewsBean from ApiService.getNews with param.getParams(). It repeats
 * FragmentHomeModel.getNews, so both need the same change if that endpoint's parameters change.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.NewsBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class FragmentNewsModel {

    public void getNews(PostParam param, ErrorHandlerSubscriber<PageBean<NewsBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getNews(param.getParams())
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }
}
