/*
 * Loads an order's details and posts a payment for it, handing the DrugOrderBean and the resulting
 * PayBean to the pay view. Both calls use ProgressDialogSubscribers that return true from
 * isShowDialog.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.DrugOrderBean;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.PayModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.PayContract;

public class PayPresenter extends BasePresenter<PayModel, PayContract.PayView> {
    public PayPresenter(PayModel model, PayContract.PayView view) {
        super(model, view);
    }

    /**
     * The id goes to getOrderInfo as a bare argument, and the DrugOrderBean reaches the view
     * unchanged.
     */
    public void getOrderInfo(String id, Context context) {
        mModel.getOrderInfo(id, new ProgressDialogSubscriber<DrugOrderBean>(context, mView){
            @Override
            public void onNext(DrugOrderBean drugOrderBean) {
                mView.showOrderInfoSuccess(drugOrderBean);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * All four values are Strings sent as given, including totalPrice, so the amount is not parsed
     * or checked here; the model method called is orderPay.
     */
    public void billPay(String id, String addressId,String payType,String totalPrice, Context context) {
        PostParam param = PostParam.build();
        param.add("id",id)
                .add("addressId",addressId)
                .add("payType",payType)
                .add("totalPrice",totalPrice);
        mModel.orderPay(param, new ProgressDialogSubscriber<PayBean>(context, mView) {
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
