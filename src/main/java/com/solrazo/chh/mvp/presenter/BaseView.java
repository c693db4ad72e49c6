/*
 * Base for every view callback set shown: loading indicator control and a generic error signal.
 */
package com.solrazo.chh.mvp.presenter;

// View 的根接口
public interface BaseView {

    void showLoading();

    void showLoading(String msg);

    void dismissLoading();

    void showError();

}
