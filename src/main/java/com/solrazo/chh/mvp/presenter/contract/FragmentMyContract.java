/*
 * Declares a view that is handed a UserInfo to display, plus BaseView's hooks.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.UserInfo;
import com.solrazo.chh.mvp.presenter.BaseView;

public interface FragmentMyContract {

    interface FragmentMyView extends BaseView {
        void showUserInfo(UserInfo userInfo);
    }
}
