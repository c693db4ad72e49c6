/*
 * Handles the first registration screen: requesting an SMS code for a phone and checking that
 * phone with the server. Both calls go through the registration model with a progress-dialog
 * subscriber tied to the view, and each reports only success to the view, ignoring the value
 * returned.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.RegisterModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.RegisterContract;

public class RegisterPresener extends BasePresenter<RegisterModel, RegisterContract.RegisterView> {
    public RegisterPresener(RegisterModel m, RegisterContract.RegisterView v) {
        super(m, v);
    }


    public void getSmsCode(String phone, Context context) {
        PostParam param = PostParam.build().add("phone", phone);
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


    public void registerCheck(String phone, Context context) {
        // Unlike getSmsCode, the phone is passed as a bare string rather than wrapped in a
        // PostParam.
        mModel.registerCheck(phone, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showRegisterCheck();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
