/*
 * Updates user profile fields from a PostParam sent as JSON and fetches the app version string. It
 * keeps no state and reports each result through the caller's subscriber.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class SetModel {

    /**
     * 更新用户信息
     *
     * @param param
     * @param errorHandlerSubscriber
     */
    public void updateUser(PostParam param, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).updateUser(param.getPostParamsJson())
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);

    }

    /**
     * Same endpoint and compatResult transformer as MainModel.getVersion, so both paths deliver
     * the version string the same way.
     */
    public void getVersion(String appType, ErrorHandlerSubscriber<String> errorHandlerSubscriber) {

        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).getVersion(appType)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(errorHandlerSubscriber);

    }
}
