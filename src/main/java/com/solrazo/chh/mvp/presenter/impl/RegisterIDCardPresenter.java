/*
 * Drives the identity-card step of registration, plus SMS login and a lookup by phone, for one
 * view. Each method packs its arguments into a request, hands it to the shared registration model
 * with a progress-dialog subscriber bound to the view, and on a result calls one success method on
 * the view. No state is kept between calls, so the view decides their order.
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

public class RegisterIDCardPresenter extends BasePresenter<RegisterModel, RegisterContract.RegisterIDCardView> {
    public RegisterIDCardPresenter(RegisterModel m, RegisterContract.RegisterIDCardView v) {
        super(m, v);
    }


    /**
     * The field keys are the strings the server reads, including the spelling "verifiyCode";
     * renaming one changes what is sent. The result value is ignored, so any emitted item counts
     * as success.
     */
    public void Register(String smsCode, String phone, String name, String idCard, String shareCode, Context context) {
        PostParam param = PostParam.build().add("verifiyCode", smsCode).add("phone", phone).add("username", name).add("shareCode", shareCode).add("idCard", idCard);
        mModel.Register(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showRegisterSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }


    public void login(String phone, String smsCode, Context context) {
        // Only phone and SMS code vary; "auth_type", "client_type" and "login_type" are fixed for
        // every call.
        PostParam param = PostParam.build().add("username", phone).add("password", smsCode).add("auth_type", "sms").add("client_type", "app").add("login_type", "p");
        mModel.login(param, new ProgressDialogSubscriber<LoginSuccessBean>(context, mView) {
            @Override
            public void onNext(LoginSuccessBean success) {
                // A null result is skipped, so the view is told nothing in that case.
                if (success != null) {
                    mView.showLoginSuccess(success);
                }
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }


    public void findByPhone(String phone, Context context) {
        mModel.findByPhone(phone, new ProgressDialogSubscriber<User>(context, mView) {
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
