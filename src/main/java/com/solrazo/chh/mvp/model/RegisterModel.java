/*
 * Covers the account flow: requesting and checking an SMS code, checking whether a phone number is
 * taken, registering, logging in and finding a user by phone. Each method builds the ApiService
 * from ServiceFactory, sends one request and hands the outcome to the caller's subscriber. The
 * class keeps no state, so the caller must enforce any order between these steps. Only login and
 * findByPhone expect a typed result and use compatResult; the rest use compatResultObject.
 */
package com.solrazo.chh.mvp.model;

import com.p.lib.common.http.PostParam;
import com.p.lib.common.rx.RxHttpResponseCompat;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.bean.LoginSuccessBean;
import com.solrazo.chh.bean.User;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

public class RegisterModel {

    /**
     * 获取短信验证码
     *
     * @param param
     * @param errorHandlerSubscriber
     */
    public void getSms(PostParam param, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        // The SMS request sends param.getParams(), not the JSON form used by login, so the same
        // PostParam is encoded differently depending on the endpoint.
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).getSmsCode(param.getParams())
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);
    }

    /**
     * 校验短信验证码
     *
     * @param param
     * @param errorHandlerSubscriber
     */
    public void verifyCode(PostParam param, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {

        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).verifyCode(param.getParams())
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);

    }

    /**
     * 注册
     *
     * @param param
     * @param errorHandlerSubscriber
     */
    public void Register(PostParam param, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        // Registration uses a third encoding, getPostParams, distinct from both getParams and
        // getPostParamsJson; switching the accessor changes what the server receives.
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).register(param.getPostParams())
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);

    }

    /**
     * 登陆
     *
     * @param param
     * @param errorHandlerSubscriber
     */
    public void login(PostParam param, ErrorHandlerSubscriber<LoginSuccessBean> errorHandlerSubscriber) {
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).login(param.getPostParamsJson())
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(errorHandlerSubscriber);

    }

    /**
     * 校验手机号码是否已经注册
     *
     * @param phone
     * @param errorHandlerSubscriber
     */
    public void registerCheck(String phone, ErrorHandlerSubscriber<Object> errorHandlerSubscriber) {
        // Takes the bare phone string rather than a PostParam, and no check is made on it here.
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).registerCheck(phone)
                .compose(RxHttpResponseCompat.compatResultObject())
                .subscribe(errorHandlerSubscriber);
    }

    /**
     * 通过手机号码查找用户
     *
     * @param phone
     * @param errorHandlerSubscriber
     */
    public void findByPhone(String phone, ErrorHandlerSubscriber<User> errorHandlerSubscriber) {
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).findByPhone(phone)
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(errorHandlerSubscriber);
    }
}
