/*
 * Groups two view callback sets for addresses. One covers listing, deleting and setting the
 * default; the other covers adding or updating. Both carry BaseView's loading and error hooks.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.bean.AddressBean;
import com.solrazo.chh.mvp.presenter.BaseView;

import java.util.List;

public interface AddressManageContract {

    interface AddressManageView extends BaseView {

        void showAddressListSuccess(List<AddressBean> addressList);

        /**
         * The int position identifies which listed address was deleted.
         */
        void showDeleteAdderssSuccess(int position);

        void showSetDefaultSuccess();
    }

    interface AddAddressView extends BaseView {

        void showAddAddressSuccess();

        void showUpdateAddressSuccess();

    }

}
