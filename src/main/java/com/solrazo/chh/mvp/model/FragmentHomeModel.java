/*
 * Supplies banners, a news page, a doctor record and a YiqingBean. Three of the calls build
 * ApiService at ApiService.BaseUrl; getVG alone points ServiceFactory at a separate fixed base URL
 * while still using the ApiService interface.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.BannerEntity;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.NewsBean;
import com.solrazo.chh.bean.YiqingBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

import java.util.List;

public class FragmentHomeModel {

    public void getBanners(ErrorHandlerSubscriber<List<BannerEntity>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getBanners()
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

    /**
     * Same request as FragmentNewsModel.getNews.
     */
    public void getNews(PostParam param, ErrorHandlerSubscriber<PageBean<NewsBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getNews(param.getParams())
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

    public void getDoctorDetail(String doctorId,String userId,ErrorHandlerSubscriber<DoctorBean> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getDoctorDetail(doctorId,userId)
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

    /**
     * The base URL here is a literal, so changes to ApiService.BaseUrl do not reach this call, and
     * ApiService.getVG must resolve against that other host.
     */
    public void getVG(ErrorHandlerSubscriber<YiqingBean> subscriber){
        ServiceFactory.createService("https://info.example/public/index.php/",ApiService.class).getVG()
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }
}
