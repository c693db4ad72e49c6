/*
 * Serves the doctor profile screen: it loads a doctor's details and a page of evaluations, adds or
 * removes a follow between two users, and runs two chat-state checks. Each method hands a
 * ProgressDialogSubscriber to the model and turns onNext into one view callback. The follow calls
 * and chatIsEnd2 take user ids, while chatIsEnd takes account ids. The presenter keeps no state
 * between calls.
 */
package com.solrazo.chh.mvp.presenter.impl;

import android.content.Context;

import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.EvaluateBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.common.rx.subscriber.ProgressDialogSubscriber;
import com.solrazo.chh.mvp.model.DoctorIntroModel;
import com.solrazo.chh.mvp.presenter.BasePresenter;
import com.solrazo.chh.mvp.presenter.contract.DoctorIntroContract;

public class DoctorIntroPresenter extends BasePresenter<DoctorIntroModel, DoctorIntroContract.DoctorIntroView> {
    public DoctorIntroPresenter(DoctorIntroModel model, DoctorIntroContract.DoctorIntroView view) {
        super(model, view);
    }

    public void getDoctorDetail(String doctorId, String userId, Context context) {
        // The ids are passed to the model as plain arguments; no PostParam is built here.
        mModel.getDoctorDetail(doctorId, userId, new ProgressDialogSubscriber<DoctorBean>(context, mView) {
            @Override
            public void onNext(DoctorBean bean) {
                mView.showDoctorDetailSuccess(bean);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    public void getEvaluateList(String doctorId, int page, int limit, Context context) {
        // The whole PageBean reaches the view. Page and limit pass through unchecked, so the
        // caller decides which page comes next.
        mModel.getEvaluateList(doctorId,page,limit,new ProgressDialogSubscriber<PageBean<EvaluateBean>>(context, mView) {
            @Override
            public void onNext(PageBean<EvaluateBean> bean) {
                mView.showGetEvaluateListSuccess(bean);
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * addFollow and deleteFollow send the same keys and values and differ only in the model call
     * and the view callback, so swapping them inverts the action with no error.
     */
    public void addFollow(String pUserId, String dUserId, Context context) {
        PostParam param = PostParam.build()
                .add("pUserId", pUserId)
                .add("dUserId", dUserId);
        mModel.addFollow(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showAddFollowSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    public void deleteFollow(String pUserId, String dUserId, Context context){
        PostParam param = PostParam.build()
                .add("pUserId", pUserId)
                .add("dUserId", dUserId);
        mModel.cancleFollow(param, new ProgressDialogSubscriber<Object>(context, mView) {
            @Override
            public void onNext(Object o) {
                mView.showDeleteFollowSuccess();
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }

    /**
     * Takes account ids, while chatIsEnd2 takes user ids. The subscriber is built without the
     * view, and errors are left to the base subscriber's onError.
     */
    public void chatIsEnd(String dAccId, String pAccId, Context context){
        PostParam param = PostParam.build()
                .add("dAccId", dAccId)
                .add("pAccId", pAccId);
        mModel.chatIsEnd(param, new ProgressDialogSubscriber<Object>(context) {
            @Override
            public boolean isShowDialog() {
                return true;
            }

            @Override
            public void onNext(Object o) {
                mView.showChatIsEndSuccess();
            }
        });
    }

    public void chatIsEnd2(String dUserId, String pUserId, Context context){
        PostParam param = PostParam.build()
                .add("dUserId", dUserId)
                .add("pUserId", pUserId);
        mModel.chatIsEnd2(param, new ProgressDialogSubscriber<Object>(context) {

            @Override
            public void onNext(Object o) {
                mView.showChatIsEnd2Success();
            }

            // Overriding onError without calling super means the base subscriber's error handling
            // does not run for this request. The view receives only e.getMessage(), which is null
            // for exceptions created without a message.
            @Override
            public void onError(Throwable e) {
                mView.showChatIsEnd2Failure(e.getMessage());
            }

            @Override
            public boolean isShowDialog() {
                return true;
            }
        });
    }
}
