/*
 * Declares the order detail view. Unlike DrugOrderContract, its four success callbacks take no
 * position argument.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.mvp.presenter.BaseView;

public interface OrderDetailContract {

    interface OrderDetailView extends BaseView {

        void showCancelOrderSuccess();

        void showDeleteOrderSuccess();

        void showReceivedSuccess();

        void showSubmitOrderSuccess();
    }

}
