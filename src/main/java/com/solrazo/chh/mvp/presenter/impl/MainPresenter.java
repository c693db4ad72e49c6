/*
 * Groups three unrelated calls on MainModel: fetching a string by account id, posting an
 * evaluation, and fetching a version string. Each result goes to one MainView method. Only
 * AddEvaluate builds its subscriber with mView and returns true from isShowDialog.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.MainModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.MainContract;

public class MainPresenter extends BasePresenter<MainModel, MainContract.MainView> {
    public MainPresenter(MainModel model, MainContract.MainView view) {
        super(model, view);
    }

    /**
     * accId goes to the model as a bare argument, and the String result is forwarded untouched.
     */
    public void getDid(String accId, Context context) {
        mModel.getDid(accId, new ProgressDialogSubscriber<String>(context) {
            @Override
            public void onNext(String s) {
                mView.showGetDidSuccess(s);
            }
        });
    }

    /**
     * Sends the same fields as EvaluatePresenter.AddEvaluate except billCode, so this request
     * names no bill. score stays a String, sent without checks.
     */
    public void AddEvaluate(String pUserId, String dUserId, String score, String content, Context context) {
        PostParam param = PostParam.build()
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

    public void getVersion(String appType, Context context) {
        // The app type is passed as given, and the returned string reaches the view unchanged. This
        // subscriber is also built without mView.
        mModel.getVersion(appType, new ProgressDialogSubscriber<String>(context) {
            @Override
            public void onNext(String s) {
                mView.showGetVesionSuccess(s);
            }

        });
    }
}
