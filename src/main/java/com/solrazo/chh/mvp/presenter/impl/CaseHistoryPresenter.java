/*
 * Requests one page of case history records for a user and gives the view only the record list
 * from the returned PageBean. The parameter is named pUserId but is sent under the key userId.
 * Page and limit pass through unchecked, so the caller tracks which page comes next.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.CaseHistoryBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.CaseHistoryModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.CaseHistoryContract;

public class CaseHistoryPresenter extends BasePresenter<CaseHistoryModel, CaseHistoryContract.CaseHistroyView> {
    public CaseHistoryPresenter(CaseHistoryModel model, CaseHistoryContract.CaseHistroyView view) {
        super(model, view);
    }

    public void getCaseHisList(String pUserId, int page, int limit, Context context) {
        PostParam param = PostParam.build()
                .add("userId", pUserId)
                .add("page", page)
                .add("limit", limit);

        mModel.getCaseHistoryList(param, new ProgressDialogSubscriber<PageBean<CaseHistoryBean>>(context, mView) {
            @Override
            public void onNext(PageBean<CaseHistoryBean> bean) {
                // Paging fields of the PageBean are not passed on, only its records.
                mView.showGetCaseHistroyListSuccess(bean.getRecords());
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
