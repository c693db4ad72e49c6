/*
 * Loads the department list with no request parameters and passes the list from onNext straight to
 * the view; the subscriber answers true to isShowDialog.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.solrazo.chh.bean.DepartmentBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.ChooseDepartmentModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.ChooseDepartmentContract;

import java.util.List;

public class ChooseDepartmentPresenter extends BasePresenter<ChooseDepartmentModel, ChooseDepartmentContract.ChooseDepartmentView> {
    public ChooseDepartmentPresenter(ChooseDepartmentModel model, ChooseDepartmentContract.ChooseDepartmentView view) {
        super(model, view);
    }

    /**
     * The model takes only the subscriber here, so no PostParam is built and no user or page
     * filter is sent.
     */
    public void getDepartmentList(Context context) {
        mModel.getDepartmentList(new ProgressDialogSubscriber<List<DepartmentBean>>(context, mView) {

            @Override
            public void onNext(List<DepartmentBean> list) {
                mView.showGetDepartmentListSuccess(list);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
