/*
 * Declares a settings view that is told which key was updated and to what value, and is given the
 * version string.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.mvp.presenter.BaseView;

public interface SetContract {

    interface AlterUserView extends BaseView {
        void showUpdateUserInfoSuccess(String key, String value);

        void showGetVesionSuccess(String version);
    }
}
