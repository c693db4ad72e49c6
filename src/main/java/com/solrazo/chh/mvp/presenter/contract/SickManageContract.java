/*
 * Declares the patient list view: it receives a List of Sick and a delete signal that carries no
 * position.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.Sick;
import com.solrazo.chh.mvp.presenter.BaseView;

import java.util.List;

public interface SickManageContract {

    interface SickManageView extends BaseView {
        void showSickListSuccess(List<Sick> sickList);

        void showDeleteSickSuccess();
    }
}
