/*
 * Loads the department list through ApiService.getDepartmentList and delivers it to the subscriber
 * as a List of DepartmentBean. The call takes no arguments, so nothing from the caller shapes the
 * request.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.DepartmentBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

import java.util.List;

public class ChooseDepartmentModel {

    public void getDepartmentList(ErrorHandlerSubscriber<List<DepartmentBean>> subscriber){
        ServiceFactory.createService(ApiService.BaseUrl,ApiService.class).getDepartmentList()
                .compose(RxHttpResponseCompat.compatResult()).subscribe(subscriber);
    }
}
