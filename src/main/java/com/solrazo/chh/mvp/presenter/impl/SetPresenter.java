/*
 * Backs a settings screen: it updates one user field at a time and fetches version information for
 * an app type, both through the settings model.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.SetModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.SetContract;

public class SetPresenter extends BasePresenter<SetModel, SetContract.AlterUserView> {

    public SetPresenter(SetModel m, SetContract.AlterUserView v) {
        super(m, v);
    }


    public void updateUser(final String key, String uid, final String value, Context c) {
        // The caller supplies the field name, so one method serves every editable field. For
        // example, key "sex" with value "1" posts id plus sex=1. Key and value are final so the
        // subscriber can echo them back to the view.
        PostParam param = PostParam.build().add("id",uid).add(key, value);
        mModel.updateUser(param, new ProgressDialogSubscriber<Object>(c, mView) {
            @Override
            public void onNext(Object o) {
                mView.showUpdateUserInfoSuccess(key, value);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }


    public void getVersion(String appType, Context c) {
        // This subscriber is built from the context alone, without the view, and does not override
        // isShowDialog.
        mModel.getVersion(appType, new ProgressDialogSubscriber<String>(c) {
            @Override
            public void onNext(String s) {
                mView.showGetVesionSuccess(s);
            }
        });
    }

}
