/*
 * Submits the symptom description together with the user, inquiry, account and bill ids carried in
 * a ParamBean, then tells the view when the server accepts it; the response body is not read.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.ParamBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.DescribeModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.DescribeContract;

public class DescribePresenter extends BasePresenter<DescribeModel, DescribeContract.DescribeView> {
    public DescribePresenter(DescribeModel model, DescribeContract.DescribeView view) {
        super(model, view);
    }

    public void describe(ParamBean paramBean, Context context) {
        // The bean's id field is sent under the key billId, so callers must fill id with the bill
        // id and not with any other record id.
        PostParam param = PostParam.build()
                .add("dUserId", paramBean.dUserId)
                .add("pUserId", paramBean.pUserId)
                .add("pInquiryId", paramBean.pInquiryId)
                .add("dAccid", paramBean.dAccid)
                .add("pAccid", paramBean.pAccid)
                .add("billId", paramBean.id)
                .add("symptomDesc", paramBean.symptomDesc);
        mModel.describe(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public boolean isShowDialog() {
                return true;
            }

            @Override
            public void onNext(Object bean) {
                mView.showDescribeSuccess();
            }
        });
    }


}
