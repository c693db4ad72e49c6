/*
 * Declares a view that receives a List of ArrangeBean on success, along with BaseView's loading
 * and error hooks.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.ArrangeBean;
import com.solrazo.chh.mvp.presenter.BaseView;

import java.util.List;

public interface ArrangeContract {


    interface ArrangeView extends BaseView {

        void showArrangeSuccess(List<ArrangeBean> arrangeList);
    }
}
