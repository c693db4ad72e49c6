/*
 * Splits the account flow into four views, each extending BaseView. Several share callback names
 * with identical signatures, such as showSmsSendSuccess, showFindPhoneSuccess and
 * showLoginSuccess. Still, the four interfaces are unrelated types, so code written against one
 * cannot be handed another.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.LoginSuccessBean;
import com.solrazo.chh.bean.User;
import com.solrazo.chh.mvp.presenter.BaseView;

public interface RegisterContract {

    interface RegisterView extends BaseView {
        void showSmsSendSuccess();

        void showRegisterCheck();
    }

    interface LoginView extends BaseView {
        void showSmsSendSuccess();

        void showFindPhoneSuccess(User user);

        void showLoginSuccess(LoginSuccessBean loginBean);
    }

    interface VerifyCodeView extends BaseView {
        void showSmsSendSuccess();

        void showVerifySmsSuccess();
    }

    interface RegisterIDCardView extends BaseView {

        void showFindPhoneSuccess(User user);

        void showLoginSuccess(LoginSuccessBean loginBean);

        void showRegisterSuccess();
    }
}
