/*
 * Declares the bill view. It receives a raw PageBean of bills, a PayBean when payment starts, and
 * a BillBean from the chat-end check.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.BillBean;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.mvp.presenter.BaseView;

public interface BillContract {


    interface BillView extends BaseView {

        void showBillListSuccess(PageBean billList);

        void showGoPaySuccess(PayBean bean);

        void showChatIsEndSuccess(BillBean bean);
    }
}
