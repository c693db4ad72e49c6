/*
 * Posts a feedback message with a list of strings through FeedBackModel and tells the view when
 * the call succeeds.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.FeedBackModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.FeedBackContract;

import java.util.List;

public class FeedBackPresenter extends BasePresenter<FeedBackModel, FeedBackContract.FeedBackView> {

    public FeedBackPresenter(FeedBackModel model, FeedBackContract.FeedBackView view) {
        super(model, view);
    }

    /**
     * The list is added to the PostParam as one value under the key list; how it is encoded is
     * left to PostParam.
     */
    public void addFeedBack(String pUserId, String msg, List<String> list, Context context) {
        PostParam param = PostParam.build()
                .add("pUserId", pUserId)
                .add("msg", msg)
                .add("list", list);

        // This subscriber keeps the default isShowDialog of ProgressDialogSubscriber instead of
        // overriding it.
        mModel.addFeedBack(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showAddFeedBackSuccess();
            }


        });
    }
}
