/*
 * Sends a new user name for the given id and tells the view once the server accepts it; only the
 * arrival of onNext counts as success, and the response body is not read.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.AlterNameModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.AlterNameContract;

public class AlterNamePresenter extends BasePresenter<AlterNameModel, AlterNameContract.AlterNameView> {
    public AlterNamePresenter(AlterNameModel model, AlterNameContract.AlterNameView view) {
        super(model, view);
    }

    /**
     * No check on userName is made here, so any validation must happen before this call.
     */
    public void updateUser(String id, String userName, Context context) {
        PostParam param = PostParam.build()
                .add("id", id)
                .add("userName", userName);
        mModel.alterName(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public boolean isShowDialog() {
                return true;
            }

            @Override
            public void onNext(Object bean) {
                mView.showAlterNameSuccess();
            }
        });
    }
}
