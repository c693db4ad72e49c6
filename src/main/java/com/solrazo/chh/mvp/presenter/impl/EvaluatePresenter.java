/*
 * Collects an evaluation for a bill into a PostParam and submits it through EvaluateModel. On
 * success the anonymous ProgressDialogSubscriber calls showAddEvaluateSuccess, which receives no
 * data.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.EvaluateModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.EvaluateContract;

public class EvaluatePresenter extends BasePresenter<EvaluateModel, EvaluateContract.EvaluateView> {

    public EvaluatePresenter(EvaluateModel model, EvaluateContract.EvaluateView view) {
        super(model, view);
    }

    /**
     * score is sent as a String exactly as given, with no parsing or range check; every argument
     * except context becomes one field of the same name.
     */
    public void AddEvaluate(String billCode, String pUserId, String dUserId, String score, String content, Context context) {
        PostParam param = PostParam.build()
                .add("billCode", billCode)
                .add("pUserId", pUserId)
                .add("dUserId", dUserId)
                .add("score", score)
                .add("content", content);

        mModel.addEvaluate(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showAddEvaluateSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
