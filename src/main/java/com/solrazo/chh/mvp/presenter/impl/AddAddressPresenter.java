/*
 * Sends the address form to the backend as a new or an edited shipping address and tells the view
 * when the server accepts it. Each method copies the AddressBean fields into a PostParam and adds
 * the user id read from App.getUser_2(). It then hands the param and a ProgressDialogSubscriber to
 * the model. The subscriber's onNext is the only success path, and it calls the matching view
 * callback.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.AddressBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.AddAddressModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.AddressManageContract;
import com.solrazo.chh.ui.App;

public class AddAddressPresenter extends BasePresenter<AddAddressModel, AddressManageContract.AddAddressView> {
    public AddAddressPresenter(AddAddressModel model, AddressManageContract.AddAddressView view) {
        super(model, view);
    }

    /**
     * The bean does not carry the user id; it is read from App.getUser_2() while the param is
     * built. That call must therefore return a non-null object, or a NullPointerException is
     * thrown before any request reaches the model.
     */
    public void addAddress(AddressBean bean, Context context) {
        PostParam param = PostParam.build();
        param.add("pUserId", App.getUser_2().getUserId())
                .add("receiverName",bean.getReceiverName())
                .add("phone",bean.getPhone())
                .add("pca",bean.getPca())
                .add("province",bean.getProvince())
                .add("city",bean.getCity())
                .add("area",bean.getArea())
                .add("address",bean.getAddress())
                .add("isDefault",bean.getIsDefault());
        mModel.addAddress(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public boolean isShowDialog() {
                return true;
            }

            @Override
            public void onNext(Object bean) {
                // The response body is ignored, so reaching onNext alone counts as success for the
                // view.
                mView.showAddAddressSuccess();
            }
        });
    }

    /**
     * Sends the same keys as addAddress plus the bean's id, put first. The two methods differ only
     * in that key, the model call and the view callback, so a change to one field list should be
     * mirrored in the other.
     */
    public void updateAddress(AddressBean bean, Context context) {
        PostParam param = PostParam.build()
                .add("id",bean.getId())
                .add("pUserId",App.getUser_2().getUserId())
                .add("receiverName",bean.getReceiverName())
                .add("phone", bean.getPhone())
                .add("pca",bean.getPca())
                .add("province",bean.getProvince())
                .add("city",bean.getCity())
                .add("area",bean.getArea())
                .add("address",bean.getAddress())
                .add("isDefault",bean.getIsDefault());
        mModel.updateAddress(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public boolean isShowDialog() {
                return true;
            }

            @Override
            public void onNext(Object bean) {
                mView.showUpdateAddressSuccess();
            }
        });
    }
}
