/*
 * Declares a view that receives a List of DoctorBean and is told, by list position, which followed
 * entry was removed.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.mvp.presenter.BaseView;

import java.util.List;

public interface FollowContract {

    interface FollowView extends BaseView {
        void showFollowListSuccess(List<DoctorBean> list);

        void showDeleteFollow(final int position);
    }
}
