/*
 * Declares a view that is given the list of DepartmentBean entries once they load, with BaseView
 * supplying loading and error hooks.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.DepartmentBean;
import com.solrazo.chh.mvp.presenter.BaseView;

import java.util.List;

public interface ChooseDepartmentContract {


    interface ChooseDepartmentView extends BaseView {
        void showGetDepartmentListSuccess(List<DepartmentBean> list);
    }
}
