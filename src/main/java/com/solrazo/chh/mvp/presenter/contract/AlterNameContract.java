/*
 * Declares the single success callback a rename view implements besides BaseView.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.mvp.presenter.BaseView;

public interface AlterNameContract {

    interface AlterNameView extends BaseView {

        void showAlterNameSuccess();
    }

}
