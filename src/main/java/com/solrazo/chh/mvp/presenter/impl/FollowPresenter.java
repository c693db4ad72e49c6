/*
 * Loads a user's followed doctors page by page and removes follows. Results go to the follow view
 * through anonymous ProgressDialogSubscribers that return true from isShowDialog. A deletion
 * carries the caller's list position back to the view unchanged.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.FollowModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.FollowContract;

public class FollowPresenter extends BasePresenter<FollowModel, FollowContract.FollowView> {
    public FollowPresenter(FollowModel model, FollowContract.FollowView view) {
        super(model, view);
    }

    /**
     * The id parameter is sent under the key userId; page and limit pass through unchecked, and
     * only the records of the returned PageBean reach the view.
     */
    public void getFollowList(String id, int page, int limit, Context context) {
        PostParam param = PostParam.build()
                .add("userId", id)
                .add("page", page)
                .add("limit", limit);
        mModel.getFollowList(param, new ProgressDialogSubscriber<PageBean<DoctorBean>>(context, mView) {
            @Override
            public void onNext(PageBean<DoctorBean> doctorBeanPageBean) {
                mView.showFollowListSuccess(doctorBeanPageBean.getRecords());
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * The argument order differs from the DrugOrderPresenter row actions: context comes before
     * position here.
     */
    public void deleteFollow(String followId, Context context, final int position) {
        mModel.deleteFollow(followId, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showDeleteFollow(position);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
