/*
 * Declares view callbacks matching MainModel's three calls: the did string, an evaluation success,
 * and the version string.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.mvp.presenter.BaseView;

public interface MainContract {

    interface MainView extends BaseView {
        void showGetDidSuccess(String did);

        void showAddEvaluateSuccess();

        /**
         * 获取版本号
         *
         * @param version
         */
        void showGetVesionSuccess(String version);
    }

}
