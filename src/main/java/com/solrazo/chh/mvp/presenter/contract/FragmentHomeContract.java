/*
 * Declares the home fragment view, fed three separate results: a List of BannerEntity, a List of
 * NewsBean and a single YiqingBean, each arriving through its own callback.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.BannerEntity;
import com.solrazo.chh.bean.NewsBean;
import com.solrazo.chh.bean.YiqingBean;
import com.solrazo.chh.mvp.presenter.BaseView;

import java.util.List;

public interface FragmentHomeContract {

    interface FragmentHomeView extends BaseView {
        void showGetBannersSuccess(List<BannerEntity> list);

        void showGetNewsSuccess(List<NewsBean> list);

        void showGetVGSuccess(YiqingBean bean);
    }
}
