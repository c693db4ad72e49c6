/*
 * Declares the doctor picker view. It receives a List of DoctorBean, a Desc for the department,
 * and a success signal with no arguments from the chat-end check.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.Desc;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.mvp.presenter.BaseView;

import java.util.List;

public interface ChooseDoctorContract {


    interface ChooseDoctorView extends BaseView {

        void showDoctroctListSuccess(List<DoctorBean> list);

        void showChatIsEndSuccess();

        void showDepartmentDescSuccess(Desc desc);

    }
}
