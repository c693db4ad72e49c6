/*
 * Feeds the home screen three independent loads through FragmentHomeModel: banners, a news page
 * and a YiqingBean. Each uses a ProgressDialogSubscriber whose onNext hands the result to one view
 * method. None of these subscribers override isShowDialog. The three calls share no state in this
 * presenter, so they can be issued in any order.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.BannerEntity;
import com.solrazo.chh.bean.NewsBean;
import com.solrazo.chh.bean.YiqingBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.FragmentHomeModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.FragmentHomeContract;

import java.util.List;

public class FragmentHomePresenter extends BasePresenter<FragmentHomeModel, FragmentHomeContract.FragmentHomeView> {
    public FragmentHomePresenter(FragmentHomeModel model, FragmentHomeContract.FragmentHomeView view) {
        super(model, view);
    }

    /**
     * Banners take no request parameters, and the list is passed to the view unchanged.
     */
    public void getBanners(Context context) {
        mModel.getBanners(new ProgressDialogSubscriber<List<BannerEntity>>(context, mView) {
            @Override
            public void onNext(List<BannerEntity> bannerEntities) {
                mView.showGetBannersSuccess(bannerEntities);
            }
        });
    }

    /**
     * type is fixed at 1 whatever the caller does; only page and limit vary, and only the page's
     * records reach the view.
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

    public void getVG(Context context) {
        mModel.getVG(new ProgressDialogSubscriber<YiqingBean>(context,mView) {
            @Override
            public void onNext(YiqingBean yiqingBean) {

                mView.showGetVGSuccess(yiqingBean);
            }
        });
    }

}
