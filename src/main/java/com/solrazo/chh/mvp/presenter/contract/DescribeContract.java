/*
 * Groups the view callbacks for the describe feature under one contract interface.
 */
package com.solrazo.chh.mvp.presenter.contract;

import com.solrazo.chh.mvp.presenter.BaseView;

public interface DescribeContract {

    interface DescribeView extends BaseView {

        /**
         * Carries no data; only signals success, so the view has nothing to read.
         */
        void showDescribeSuccess();

    }

}
