/*
 * Drives the bill screen: it pages the user's bills, checks the chat state tied to one bill, and
 * requests payment data for a bill. Each request goes through the model with a
 * ProgressDialogSubscriber whose onNext forwards the result to one view callback. Unlike the other
 * two calls, chatIsEnd builds its subscriber from the context alone, without the view, and does
 * not override isShowDialog.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.BillBean;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.BillModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.BillContract;
import com.solrazo.chh.ui.App;

public class BillPresenter extends BasePresenter<BillModel, BillContract.BillView> {
    public BillPresenter(BillModel model, BillContract.BillView view) {
        super(model, view);
    }

    public void getBillInfo(String userId, int page, int limit, Context context) {
        PostParam param = PostParam.build()
                .add("userId", userId)
                .add("page", page)
                .add("limit", limit);
        // Unlike the address and case history lists, the whole PageBean is passed on, so the view
        // gets the records together with whatever paging data the page holds.
        mModel.getBill(param, new ProgressDialogSubscriber<PageBean<BillBean>>(context, mView) {
            @Override
            public void onNext(PageBean<BillBean> bean) {
                mView.showBillListSuccess(bean);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * The bill is captured by the subscriber and handed back in onNext, so the view knows which
     * bill the check was for. The pAccId value comes from App.getUser_2(), not from the bill.
     */
    public void chatIsEnd(final BillBean billBean, Context context){
        PostParam param = PostParam.build()
                .add("dAccId", billBean.getDaccid())
                .add("pAccId", App.getUser_2().getAccId());
        mModel.chatIsEnd(param, new ProgressDialogSubscriber<Object>(context) {
            @Override
            public void onNext(Object o) {
                mView.showChatIsEndSuccess(billBean);
            }
        });
    }

    public void pay2(final String id, final String totalPrice, String payType, Context context){
        PostParam param = PostParam.build();
        param.add("id", id)
                .add("totalPrice", totalPrice)
                .add("payType", payType);
        mModel.pay2(param, new ProgressDialogSubscriber<PayBean>(context, mView) {
            @Override
            public void onNext(PayBean bean) {
                // The PayBean from the server goes to the view as is; nothing in it is read or
                // checked here.
                mView.showGoPaySuccess(bean);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
