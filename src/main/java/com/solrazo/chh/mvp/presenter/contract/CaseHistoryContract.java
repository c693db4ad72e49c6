/*
 * Declares the view callback that receives the list of CaseHistoryBean records, plus BaseView's
 * loading and error hooks.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.CaseHistoryBean;
import com.solrazo.chh.mvp.presenter.BaseView;

import java.util.List;

public interface CaseHistoryContract {

    interface CaseHistroyView extends BaseView {

        void showGetCaseHistroyListSuccess(List<CaseHistoryBean> caseHistoryList);
    }
}
