/*
 * Declares a view that receives a PayBean, the type QuizAlipayModel.billPay yields.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.mvp.presenter.BaseView;

public interface QuizAlipayContract {

    interface QuizAlipayView extends BaseView {
        void showBillPaySuccess(PayBean pay);
    }

}
