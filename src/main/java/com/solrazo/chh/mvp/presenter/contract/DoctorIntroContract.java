/*
 * Declares the doctor detail view callbacks: a DoctorBean, a typed page of EvaluateBean, follow
 * add and delete signals, and two chat-end checks.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.EvaluateBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.mvp.presenter.BaseView;

public interface DoctorIntroContract {

    interface DoctorIntroView extends BaseView {

        void showDoctorDetailSuccess(DoctorBean doctor);

        void showGetEvaluateListSuccess(PageBean<EvaluateBean> list);

        void showAddFollowSuccess();

        void showDeleteFollowSuccess();

        void showChatIsEndSuccess();

        void showChatIsEnd2Success();

        /**
         * Within this interface, only the second chat-end check has a failure callback, and it
         * carries a message string.
         */
        void showChatIsEnd2Failure(String message);
    }
}
