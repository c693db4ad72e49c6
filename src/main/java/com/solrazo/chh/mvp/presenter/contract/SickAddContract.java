/*
 * Declares a view with separate success callbacks for adding and for updating a patient record.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.mvp.presenter.BaseView;

public interface SickAddContract {


    interface SickAddView extends BaseView {

        void showAddSickSuccess();

        void showUpdateSickSuccess();
    }
}
