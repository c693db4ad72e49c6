/*
 * Declares the drug order list view. Delete, cancel, receive and submit callbacks carry an int
 * position for the affected item, while the two list callbacks deliver a List of DrugOrderBean.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.DrugOrderBean;
import com.solrazo.chh.mvp.presenter.BaseView;

import java.util.List;

public interface DrugOrderContract {

    interface DrugOrderView extends BaseView {

        void showDrogOrderListSuccess(List<DrugOrderBean> orderList);

        void showDeleteOrderSuccess(int postion);

        void showCencleOrderSuccess(int position);

        void showDeleteDrugSuccess();

        void showGetPrescripCodeSuccess(List<DrugOrderBean> orderList);

        void showReceivedSuccess(int position);

        void showSubmitOrderSuccess(int position);
    }

}
