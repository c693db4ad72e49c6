/*
 * Issues the address list, delete and set-default requests, each by building ApiService from
 * ServiceFactory at ApiService.BaseUrl and handing the result to the caller's subscriber. The list
 * call uses compatResult, so the subscriber gets a typed PageBean of AddressBean, while the other
 * two use compatResultObject and receive an untyped Object.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.AddressBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class AddressManageModel {

    public void getAddressList(PostParam param, ErrorHandlerSubscriber<PageBean<AddressBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getAddressList(param.getParams())
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }

    /**
     * Takes the raw id string rather than a PostParam, so nothing but addressId goes into the
     * request.
     */
    public void deleteAddress(String addressId,ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).deleteAddress(addressId)
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }

    public void setDefault(PostParam param,ErrorHandlerSubscriber<Object> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).setDefault(param.getParams())
                .compose(RxHttpResponseCompat.compatResultObject()).subscribe(subscriber);
    }
}
