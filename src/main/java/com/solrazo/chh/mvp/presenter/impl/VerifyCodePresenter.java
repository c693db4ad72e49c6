/*
 * Both requests go through the registration model, each with a progress-dialog subscriber bound to
 * the view, and the returned value is ignored. Nothing is stored between calls, so the presenter
 * does not check that a code was requested before it is verified; the view decides the sequence.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.RegisterModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.RegisterContract;

/**
 * Sends and checks an SMS code for a phone; the view learns only of success.
 */
public class VerifyCodePresenter extends BasePresenter<RegisterModel, RegisterContract.VerifyCodeView> {
    public VerifyCodePresenter(RegisterModel m, RegisterContract.VerifyCodeView v) {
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

    public void verifyCode(String phone, String code, Context context) {
        // The code is sent under "verifiyCode", the same key RegisterIDCardPresenter uses for the
        // SMS code.
        PostParam param = PostParam.build().add("phone", phone).add("verifiyCode", code);
        mModel.verifyCode(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showVerifySmsSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

}
