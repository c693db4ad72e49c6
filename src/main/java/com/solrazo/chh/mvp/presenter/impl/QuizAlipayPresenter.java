/*
 * Posts a bill payment through QuizAlipayModel and hands the returned PayBean to the view. The
 * subscriber returns true from isShowDialog.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.QuizAlipayModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.QuizAlipayContract;

public class QuizAlipayPresenter extends BasePresenter<QuizAlipayModel, QuizAlipayContract.QuizAlipayView> {
    public QuizAlipayPresenter(QuizAlipayModel model, QuizAlipayContract.QuizAlipayView view) {
        super(model, view);
    }

    /**
     * Every argument except context becomes one field of the same name, with no checks. billAmount
     * stays a String, and payType is chosen by the caller rather than fixed here.
     */
    public void billPay(String billAmount, String dAccid, String dUserId, String pUserId, String payType, Context context) {
        PostParam param = PostParam.build();
        param.add("billAmount", billAmount)
                .add("dAccid", dAccid)
                .add("dUserId", dUserId)
                .add("pUserId", pUserId)
                .add("payType", payType);
        mModel.billPay(param, new ProgressDialogSubscriber<PayBean>(context, mView) {
                    @Override
                    public void onNext(PayBean payBean) {
                        mView.showBillPaySuccess(payBean);
                    }

                    @Override
                    public boolean isShowDialog() {
                        return true;
                    }
                }
        );
    }
}
