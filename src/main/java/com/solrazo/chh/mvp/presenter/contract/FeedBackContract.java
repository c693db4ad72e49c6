/*
 * Declares the one success callback a feedback view implements in addition to BaseView.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.mvp.presenter.BaseView;

public interface FeedBackContract {


    interface FeedBackView extends BaseView {

        void showAddFeedBackSuccess();
    }
}
