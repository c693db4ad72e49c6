/*
 * Loads, deletes and marks as default the user's saved addresses, and relays each server result to
 * the address list view. Every method passes a ProgressDialogSubscriber to the model and calls one
 * view callback from onNext. The presenter keeps no page counter; paging is driven only by the
 * page and limit the caller passes.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.AddressBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.AddressManageModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.AddressManageContract;

public class AddressManagePresenter extends BasePresenter<AddressManageModel, AddressManageContract.AddressManageView> {
    public AddressManagePresenter(AddressManageModel model, AddressManageContract.AddressManageView view) {
        super(model, view);
    }

    /**
     * Page and limit are sent as given, with no range check. The caller owns the page count, so
     * the call after page 1 must pass page 2 itself.
     */
    public void getAddressList(String userId, int page, int limit, Context context) {
        PostParam param = PostParam.build()
                .add("userId", userId)
                .add("page", page)
                .add("limit", limit);
        mModel.getAddressList(param, new ProgressDialogSubscriber<PageBean<AddressBean>>(context, mView) {
            @Override
            public void onNext(PageBean<AddressBean> bean) {
                // Only the records of the PageBean reach the view; any paging data it carries is
                // dropped here.
                mView.showAddressListSuccess(bean.getRecords());
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * Position is not sent to the server. The anonymous subscriber holds it and returns it in
     * showDeleteAdderssSuccess, so the view can drop the row at that index. That index stays right
     * only if the list has not changed while the request was running.
     */
    public void deleteAddress(String id, int position, Context context) {
        mModel.deleteAddress(id, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object bean) {
                mView.showDeleteAdderssSuccess(position);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    public void setDefult(String id, String userId, Context context) {
        PostParam param = PostParam.build()
                .add("id", id)
                .add("userId", userId);
        mModel.setDefault(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object bean) {
                mView.showSetDefaultSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
