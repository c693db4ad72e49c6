/*
 * Declares the single success callback an evaluation view needs beyond BaseView.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.mvp.presenter.BaseView;

public interface EvaluateContract {

    interface EvaluateView extends BaseView {

        void showAddEvaluateSuccess();
    }
}
