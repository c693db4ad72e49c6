/*
 * Rx subscriber that adds loading and error UI on top of ErrorHandlerSubscriber's handling through
 * an RxErrorHandler. It shows a loading indicator on subscribe and hides it on completion or
 * error. On error it also calls the view's showError. All of these calls go through the optional
 * BaseView.
 */
package com.solrazo.chh.common.rx.subscriber;

import android.content.Context;

import com.p.lib.common.rx.RxErrorHandler;
import com.p.lib.common.rx.subscriber.ErrorHandlerSubscriber;
import com.solrazo.chh.mvp.presenter.BaseView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class ProgressDialogSubscriber<T> extends ErrorHandlerSubscriber<T> {
    private Context context;

    private BaseView mView;

    public ProgressDialogSubscriber(final Context context) {
        super(new RxErrorHandler(context));
        this.context = context;
    }

    public ProgressDialogSubscriber(final Context context, final BaseView mView) {
        super(new RxErrorHandler(context));
        this.context = context;
        this.mView = mView;
    }

    /**
     * Unlike onError, this does not call the superclass.
     */
    @Override public void onSubscribe(@NonNull final Disposable disposable) {
        showProgressDialog();
    }

    @Override public void onComplete() {
        dismissProgressDialog();
    }

    /**
     * The loading indicator is dismissed first. The shared error handler runs next, and only then
     * does the view get showError.
     */
    @Override public void onError(final Throwable e) {
        dismissProgressDialog();
        super.onError(e);
        if (mView != null) {
            mView.showError();
        }
    }

    public void showProgressDialog() {
        if (isShowDialog() && mView != null) {
            mView.showLoading();
        }
    }

    public void dismissProgressDialog() {
        if (isShowDialog() && mView != null) {
            mView.dismissLoading();
        }
    }

    /**
     * Returns false here, so loading UI appears only in subclasses that return true. A non-null
     * mView is also needed, so the single-argument constructor never shows it.
     */
    public boolean isShowDialog() {
        return false;
    }
}
