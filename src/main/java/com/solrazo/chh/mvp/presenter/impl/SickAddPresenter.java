/*
 * Creates and edits patient records through the patient-management model. Both methods copy the
 * same fields from a Sick bean into a request and send it with a progress-dialog subscriber tied
 * to the view. They tell the view only of success and ignore the returned value.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.Sick;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.SickManageModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.SickAddContract;

public class SickAddPresenter extends BasePresenter<SickManageModel, SickAddContract.SickAddView> {
    public SickAddPresenter(SickManageModel m, SickAddContract.SickAddView v) {
        super(m, v);
    }

    public void addSick(Sick sick, Context c) {

        // The keys, including the spelling "brithDay", are the names sent to the server. Each
        // value is copied from the bean's getter without any check.
        PostParam param = PostParam.build()
                .add("pUserId",sick.getpUserId())
                .add("age",sick.getAge())
                .add("allergyDrugs",sick.getAllergyDrugs())
                .add("brithDay",sick.getBrithDay())
                .add("cardId",sick.getCardId())
                .add("isAllergyHis",sick.getIsAllergyHis())
                .add("name",sick.getName())
                .add("sex",sick.getSex())
                .add("weight",sick.getWeight());

        mModel.addSick(param, new ProgressDialogSubscriber<Object>(c, mView) {
            @Override
            public void onNext(Object o) {
                mView.showAddSickSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    public void updateSick(Sick sick, Context c) {

        // Sends the same field set as addSick plus "id", which names the record to change, so a
        // field added to one list must also be added to the other.
        PostParam param = PostParam.build()
                .add("id",sick.getId())
                .add("pUserId",sick.getpUserId())
                .add("age",sick.getAge())
                .add("allergyDrugs",sick.getAllergyDrugs())
                .add("brithDay",sick.getBrithDay())
                .add("cardId",sick.getCardId())
                .add("isAllergyHis",sick.getIsAllergyHis())
                .add("name",sick.getName())
                .add("sex",sick.getSex())
                .add("weight",sick.getWeight());

        mModel.updateSick(param, new ProgressDialogSubscriber<Object>(c, mView) {
            @Override
            public void onNext(Object o) {
                mView.showUpdateSickSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

}
