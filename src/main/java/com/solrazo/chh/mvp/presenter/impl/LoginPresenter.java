/*
 * Drives SMS-code login. getSmsCode posts a phone number through getSms, login submits that phone
 * with the code, and findByPhone looks up a User by phone number. All three go through
 * RegisterModel with subscribers that return true from isShowDialog, and each success calls one
 * LoginView method. No state is kept between calls, so the caller passes the phone again to login.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.LoginSuccessBean;
import com.solrazo.chh.bean.User;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.RegisterModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.RegisterContract;

public class LoginPresenter extends BasePresenter<RegisterModel, RegisterContract.LoginView> {

    public LoginPresenter(RegisterModel model, RegisterContract.LoginView view) {
        super(model, view);
    }

    public void getSmsCode(String phoneNum, Context context) {
        PostParam param = PostParam.build().add("phone", phoneNum);

        mModel.getSms(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showSmsSendSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * The phone goes under username and the SMS code under password; auth_type, client_type and
     * login_type are fixed literal strings on every call.
     */
    public void login(String phone, String sms, Context context) {
        PostParam param = PostParam.build()
                .add("username", phone)
                .add("password", sms)
                .add("auth_type", "sms")
                .add("client_type", "app")
                .add("login_type", "p");

        mModel.login(param, new ProgressDialogSubscriber<LoginSuccessBean>(context, mView) {
            @Override
            public void onNext(LoginSuccessBean loginSuccessBean) {
                // A null LoginSuccessBean is dropped, so the view gets no callback at all in that
                // case.
                if (null != loginSuccessBean) {
                    mView.showLoginSuccess(loginSuccessBean);
                }
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    public void findByPhone(String phoneNum, Context context) {
        mModel.findByPhone(phoneNum, new ProgressDialogSubscriber<User>(context, mView) {
            @Override
            public void onNext(User user) {
                mView.showFindPhoneSuccess(user);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
