/*
 * Declares the pay view: a DrugOrderBean for the order details and a PayBean when the pay request
 * succeeds, matching the types PayModel's two calls yield.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.DrugOrderBean;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.mvp.presenter.BaseView;

public interface PayContract {

    interface PayView extends BaseView {
        void showOrderInfoSuccess(DrugOrderBean bean);

        void showBillPaySuccess(PayBean pay);
    }
}
