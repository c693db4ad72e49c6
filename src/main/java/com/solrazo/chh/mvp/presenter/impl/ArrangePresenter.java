/*
 * Fetches the duty schedule for the given dId over the range set by dutyDateStart and dutyDateEnd.
 * The returned list is passed unchanged to the view through the subscriber's onNext.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.ArrangeBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.ArrangeModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.ArrangeContract;

import java.util.List;

public class ArrangePresenter extends BasePresenter<ArrangeModel, ArrangeContract.ArrangeView> {
    public ArrangePresenter(ArrangeModel model, ArrangeContract.ArrangeView view) {
        super(model, view);
    }

    /**
     * Both dates are sent as plain strings with no parsing or ordering check, so their format and
     * order are left entirely to the caller.
     */
    public void getArrange(String dId, String dutyDateStart, String dutyDateEnd, Context context) {
        PostParam param = PostParam.build()
                .add("dId",dId)
                .add("dutyDateStart",dutyDateStart)
                .add("dutyDateEnd",dutyDateEnd);
        mModel.getArrange(param, new ProgressDialogSubscriber<List<ArrangeBean>>(context, mView) {
            @Override
            public void onNext(List<ArrangeBean> bean) {
                mView.showArrangeSuccess(bean);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
