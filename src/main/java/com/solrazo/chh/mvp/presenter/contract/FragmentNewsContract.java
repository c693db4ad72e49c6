/*
 * Declares a news fragment view that receives a List of NewsBean, with BaseView's loading and
 * error hooks.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.NewsBean;
import com.solrazo.chh.mvp.presenter.BaseView;

import java.util.List;

public interface FragmentNewsContract {

    interface FragmentNewsView extends BaseView {
        void showGetNewsSuccess(List<NewsBean> list);
    }
}
