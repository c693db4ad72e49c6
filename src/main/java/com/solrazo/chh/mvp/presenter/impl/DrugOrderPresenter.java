/*
 * Turns drug-order screen actions into model calls and sends each success back to the view. Each
 * public method builds its request, whether PostParam fields, bare ids or a Gson-made JSON body.
 * It hands that request to the matching DrugOrderModel method with an anonymous
 * ProgressDialogSubscriber bound to the context and view, and that subscriber's onNext calls one
 * view method. Row-level actions carry a list position through unchanged, so the view's callback
 * receives the same index the caller passed. Every subscriber here returns true from isShowDialog.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.DrugOrderBean;
import com.solrazo.chh.bean.SubmitOrderBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.DrugOrderModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.DrugOrderContract;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DrugOrderPresenter extends BasePresenter<DrugOrderModel, DrugOrderContract.DrugOrderView> {
    /**
     * Passes model and view to BasePresenter; the methods below reach them as mModel and mView.
     */
    public DrugOrderPresenter(DrugOrderModel model, DrugOrderContract.DrugOrderView view) {
        super(model, view);
    }

    /**
     * Requests one page of the user's drug orders; page and limit are sent as given, with no range
     * check.
     */
    public void getDrugOrderList(String userId, int page, int limit, Context context) {
        PostParam param = PostParam.build()
                .add("userId", userId)
                .add("page", page)
                .add("limit", limit);

        mModel.getDrugOrderList(param, new ProgressDialogSubscriber<PageBean<DrugOrderBean>>(context, mView) {
            @Override
            public void onNext(PageBean<DrugOrderBean> drugOrderBeanPageBean) {
                // Only the records list of the page reaches the view; any other data the PageBean
                // holds is dropped here.
                mView.showDrogOrderListSuccess(drugOrderBeanPageBean.getRecords());
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * Both ids go to the model as separate arguments, and success tells the view nothing about
     * which drug was removed.
     */
    public void deleteDrug(String orderId,String drugId, Context context) {
        mModel.deleteDrug(orderId,drugId, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showDeleteDrugSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * position is never sent to the server; it is only captured by the anonymous subscriber, which
     * is why it is final, and handed back to showCencleOrderSuccess.
     */
    public void cancelOrder(String orderId, final int position, Context context) {
        mModel.cancleOrder(orderId, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showCencleOrderSuccess(position);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * As with cancelOrder, position only returns to the view on success.
     */
    public void deleteOrder(String orderId, final int position, Context context) {
        mModel.deleteOrder(orderId, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showDeleteOrderSuccess(position);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    public void receivedOrder(String orderId, final int position, Context context) {
        mModel.receivedOrder(orderId, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showReceivedSuccess(position);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * Sends the whole SubmitOrderBean as a JSON request body rather than as form fields; position
     * again only comes back to the view.
     */
    public void submitOrder(SubmitOrderBean data, final int position, Context context) {
        Gson gson = new Gson();
        String json = gson.toJson(data);

        // RequestBody.create uses this media type as the Content-Type and encodes the string with
        // its UTF-8 charset.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody requestBody = RequestBody.create(JSON, json);

        mModel.submitOrder(requestBody, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showSubmitOrderSuccess(position);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * The prescription code goes to the model as a bare argument, and the result is a plain list
     * rather than a page, passed to the view unchanged.
     */
    public void getPrescripCode(String prescripCode, Context context) {
        mModel.getPrescripCode(prescripCode, new ProgressDialogSubscriber<List<DrugOrderBean>>(context, mView) {
            @Override
            public void onNext(List<DrugOrderBean> drugOrderBeans) {
                mView.showGetPrescripCodeSuccess(drugOrderBeans);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
