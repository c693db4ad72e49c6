/*
 * Backs the doctor picker: it pages doctors filtered by pId, cId and a search text, loads the
 * description for the same pId and cId pair, and checks chat state between two accounts. Each call
 * passes a ProgressDialogSubscriber to the model and forwards the onNext result to one view
 * callback. getDesc and chatIsEnd keep the base subscriber's isShowDialog, and chatIsEnd is built
 * without the view.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.Desc;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.ChooseDoctorModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.ChooseDoctorContract;

public class ChooseDoctorPresenter extends BasePresenter<ChooseDoctorModel, ChooseDoctorContract.ChooseDoctorView> {
    public ChooseDoctorPresenter(ChooseDoctorModel model, ChooseDoctorContract.ChooseDoctorView view) {
        super(model, view);
    }

    public void getDoctorList(String pId, String cId, int page, int limit,String searchKey, Context context) {
        // The search text goes out under the key name; pId and cId are the same filter pair that
        // getDesc sends.
        PostParam param = PostParam.build().add("pId", pId)
                .add("name", searchKey)
                .add("cId", cId)
                .add("page", page)
                .add("limit", limit);
        mModel.getDoctorList(param, new ProgressDialogSubscriber<PageBean<DoctorBean>>(context, mView) {

            @Override
            public void onNext(PageBean<DoctorBean> bean) {
                // Only the records reach the view, so the caller must count pages itself. For
                // example, it asks for page 3 after pages 1 and 2 have loaded.
                mView.showDoctroctListSuccess(bean.getRecords());
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    public void getDesc(String pId, String cId, Context context) {
        PostParam param = PostParam.build()
                .add("pId", pId)
                .add("cId", cId);
        mModel.getDesc(param, new ProgressDialogSubscriber<Desc>(context, mView) {
            @Override
            public void onNext(Desc desc) {
                mView.showDepartmentDescSuccess(desc);
            }
        });
    }

    public void chatIsEnd(String dAccId, String pAccId, Context context){
        PostParam param = PostParam.build()
                .add("dAccId", dAccId)
                .add("pAccId", pAccId);
        mModel.chatIsEnd(param, new ProgressDialogSubscriber<Object>(context) {
            @Override
            public void onNext(Object o) {
                mView.showChatIsEndSuccess();
            }
        });
    }
}
