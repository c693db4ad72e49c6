/*
 * Loads pages of news through FragmentNewsModel and passes each page's records to the news view.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.NewsBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.FragmentNewsModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.FragmentNewsContract;

public class FragmentNewsPresenter  extends BasePresenter<FragmentNewsModel, FragmentNewsContract.FragmentNewsView> {
    public FragmentNewsPresenter(FragmentNewsModel model, FragmentNewsContract.FragmentNewsView  view) {
        super(model, view);
    }

    /**
     * Builds the same request as FragmentHomePresenter.getNews, with type fixed at 1 and page and
     * limit sent unchecked. The subscriber keeps the default isShowDialog, and any other data in
     * the returned PageBean is dropped.
     */
    public void getNews(int page, int limit, Context context) {
        PostParam param = PostParam.build()
                .add("type", 1)
                .add("page", page)
                .add("limit", limit);

        mModel.getNews(param, new ProgressDialogSubscriber<PageBean<NewsBean>>(context, mView) {
            @Override
            public void onNext(PageBean<NewsBean> newsBeanPageBean) {
                mView.showGetNewsSuccess(newsBeanPageBean.getRecords());
            }
        });
    }


}
