/*
 * Runs actions on one order: cancel, delete, confirm receipt and submit. Each passes an id or a
 * JSON body to OrderDetailModel with a ProgressDialogSubscriber that returns true from
 * isShowDialog. Success calls a view method with no arguments. The calls mirror those in
 * DrugOrderPresenter but carry no list position.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.solrazo.chh.bean.SubmitOrderBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.OrderDetailModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.OrderDetailContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderDetailPresenter extends BasePresenter<OrderDetailModel, OrderDetailContract.OrderDetailView> {
    public OrderDetailPresenter(OrderDetailModel model, OrderDetailContract.OrderDetailView view) {
        super(model, view);
    }

    /**
     * id goes to cancleOrder unchanged; the view learns only that the call succeeded, not which
     * order it was.
     */
    public void cancelOrder(String id, Context context) {
        mModel.cancleOrder(id, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showCancelOrderSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * As with cancelOrder, the id is passed as given and success carries no payload.
     */
    public void deleteOrder(String id, Context context) {
        mModel.deleteOrder(id, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showDeleteOrderSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * orderId is passed unchanged. Success carries no payload to the view.
     */
    public void receivedOrder(String orderId, Context context) {
        mModel.receivedOrder(orderId, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showReceivedSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * The whole SubmitOrderBean is serialised by Gson to JSON, with a new Gson instance made on
     * every call.
     */
    public void submitOrder(SubmitOrderBean data, Context context) {
        Gson gson = new Gson();
        String json = gson.toJson(data);

        // RequestBody.create encodes the JSON string with this media type's UTF-8 charset and
        // sends the type as the Content-Type.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody requestBody = RequestBody.create(JSON, json);

        mModel.submitOrder(requestBody, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showSubmitOrderSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
