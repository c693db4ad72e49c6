/*
 * Lists a user's patients and deletes one by id through the patient-management model. Each call
 * uses a progress-dialog subscriber bound to the view and passes the result, or for deletion just
 * the success, back to the view.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.Sick;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.SickManageModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.SickManageContract;

import java.util.List;

public class SickManagePresenter extends BasePresenter<SickManageModel, SickManageContract.SickManageView> {

    public SickManagePresenter(SickManageModel m, SickManageContract.SickManageView v) {
        super(m, v);
    }


    public void getSickList(String uid, Context c) {
        // The user id travels under the key "id", the same key updateSick uses for a patient
        // record's id.
        PostParam param = PostParam.build().add("id", uid);
        mModel.getSickList(param, new ProgressDialogSubscriber<List<Sick>>(c, mView) {
            @Override
            public void onNext(List<Sick> list) {
                mView.showSickListSuccess(list);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    public void deleteSick(String id,Context c){
        // The record id goes to the model as a plain string, not inside a PostParam.
        mModel.deleteSick(id, new ProgressDialogSubscriber<Object>(c, mView) {
            @Override
            public void onNext(Object o) {
                mView.showDeleteSickSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

}
