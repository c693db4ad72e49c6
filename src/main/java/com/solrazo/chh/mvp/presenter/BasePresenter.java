/*
 * Base presenter that keeps the model and view it is built with, for subclasses to use.
 */
package com.solrazo.chh.mvp.presenter;

public class BasePresenter<M, V extends BaseView> {
    protected M mModel;
    protected V mView;

    public BasePresenter(M model, V view) {
        this.mModel = model;
        this.mView = view;
    }
}
