/*
 * Fetches a UserInfo by id through FragmentMyModel and gives it to the view.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.solrazo.chh.bean.UserInfo;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.FragmentMyModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.FragmentMyContract;

public class FragmentMyPresenter extends BasePresenter<FragmentMyModel, FragmentMyContract.FragmentMyView> {
    public FragmentMyPresenter(FragmentMyModel model, FragmentMyContract.FragmentMyView view) {
        super(model, view);
    }

    public void getUserInfo(String id, Context context) {
        // This subscriber is built from the context alone, without mView, and keeps the default
        // isShowDialog; the UserInfo reaches showUserInfo unchanged.
        mModel.getUserInfo(id, new ProgressDialogSubscriber<UserInfo>(context) {
            @Override
            public void onNext(UserInfo userInfo) {
                mView.showUserInfo(userInfo);
            }
        });
    }
}
