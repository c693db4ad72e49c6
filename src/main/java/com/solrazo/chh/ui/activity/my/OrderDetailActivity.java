/*
 * Shows one drug order, passed whole as the serializable "drugOrderBean" extra. It displays the
 * drug list, the receiver's address when there is one, the count, delivery fee, total and a status
 * label with the action buttons that status allows. Cancel, delete and confirm receipt each ask
 * for confirmation in a HintDialog and then call the presenter. Their success callbacks update the
 * local status and redraw the buttons, or finish the screen on delete. Paying resubmits the
 * order's drug ids and counts and, on success, opens PayActivity with the order id.
 */
package com.solrazo.chh.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p.lib.view.RecycleViewDivider;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.AddressBean;
import com.solrazo.chh.bean.DrugBean;
import com.solrazo.chh.bean.DrugOrderBean;
import com.solrazo.chh.bean.SubmitOrderBean;
import com.solrazo.chh.mvp.model.OrderDetailModel;
import com.solrazo.chh.mvp.presenter.contract.OrderDetailContract;
import com.solrazo.chh.mvp.presenter.impl.OrderDetailPresenter;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.adapter.DrugaAdapter;
import com.solrazo.chh.widget.dialog.HintDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情：药品、地址、合计和状态，以及该状态可做的操作
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements View.OnClickListener, OrderDetailContract.OrderDetailView {

    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title;

    private TextView tv_order_status, tv_order_number, tv_name, tv_phone, tv_address, tv_order_sundry, tv_total_price;
    private View ll_address, ll_lead, btn_cancel_order, btn_pay, btn_received, btn_delete_order;
    private RecyclerView recyclerView;
    private DrugaAdapter adapter;
    private DrugOrderBean orderBean;
    private HintDialog hintDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must exist before super.onCreate, because initView reads the back button and title from
        // it.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected void initView() {
        super.initView();
        // Read first, because initData at the end of this method uses it throughout.
        orderBean = (DrugOrderBean) getIntent().getSerializableExtra("drugOrderBean");
        // Built here, before any listener is set, so the presenter exists by the time onClick can
        // run.
        presenter = new OrderDetailPresenter(new OrderDetailModel(), this);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(R.string.order_detail);

        tv_order_status = findViewById(R.id.tv_order_status);
        tv_order_number = findViewById(R.id.tv_order_number);
        ll_address = findViewById(R.id.ll_address);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_order_sundry = findViewById(R.id.tv_order_sundry);
        tv_total_price = findViewById(R.id.tv_total_price);
        ll_lead = findViewById(R.id.ll_lead);
        btn_cancel_order = findViewById(R.id.btn_cancel_order);
        btn_pay = findViewById(R.id.btn_pay);
        btn_received = findViewById(R.id.btn_received);
        btn_delete_order = findViewById(R.id.btn_delete_order);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        adapter = new DrugaAdapter(R.layout.item_drug);
        adapter.setFrom(1);
        recyclerView.setAdapter(adapter);
        // Runs last, after every view is bound.
        initData();
    }

    private void initData() {
        adapter.setNewData(orderBean.getDetailList());
        tv_order_number.setText(orderBean.getOrderCode());
        AddressBean address = orderBean.getAddress();
        if (address != null) {
            tv_name.setText(address.getReceiverName());
            tv_phone.setText(address.getPhone());
            // The province/city/area text is joined straight to the street address, with no
            // separator.
            tv_address.setText(address.getPca() + address.getAddress());
        } else {
            // Without an address the whole address block is hidden rather than shown empty.
            ll_address.setVisibility(View.GONE);
        }
        // Fills the order_sundry format with the count and the delivery price, the price passed as
        // a string.
        tv_order_sundry.setText(getString(R.string.order_sundry, orderBean.getTotalCount(), orderBean.getDeliveryPrice() + ""));
        tv_total_price.setText("￥" + orderBean.getTotalPrice());
        initStatus();
    }

    /**
     * 1 待付款：取消、去支付；3 已发货：确认收货；4 已完成、5 已取消：删除
     */
    private void initStatus() {
        int status = orderBean.getOrderStatus();
        String[] names = getResources().getStringArray(R.array.order_status);
        // Statuses 1 to 5 index order_status at status - 1, e.g. 3 gives names[2]; any other value
        // shows an empty label. Status 2 shows no action button.
        tv_order_status.setText(status >= 1 && status <= 5 ? names[status - 1] : "");
        btn_cancel_order.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        btn_pay.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        btn_received.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        btn_delete_order.setVisibility(status == 4 || status == 5 ? View.VISIBLE : View.GONE);
        // The ll_lead row shows exactly when some button does: for 1, 3, 4 and 5. Status 2 or any
        // other value hides it.
        ll_lead.setVisibility(status == 1 || (status >= 3 && status <= 5) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        btn_cancel_order.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_received.setOnClickListener(this);
        btn_delete_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.btn_cancel_order:
                // Each action runs only from the dialog's finishClick. The order id is read when
                // the user confirms.
                confirm("确认取消？", new Runnable() {
                    @Override
                    public void run() {
                        presenter.cancelOrder(orderBean.getId(), OrderDetailActivity.this);
                    }
                });
                break;
            case R.id.btn_delete_order:
                confirm("确认删除？", new Runnable() {
                    @Override
                    public void run() {
                        presenter.deleteOrder(orderBean.getId(), OrderDetailActivity.this);
                    }
                });
                break;
            case R.id.btn_received:
                confirm("确认收货？", new Runnable() {
                    @Override
                    public void run() {
                        presenter.receivedOrder(orderBean.getId(), OrderDetailActivity.this);
                    }
                });
                break;
            case R.id.btn_pay:
                // Rebuilds the payment request from the order, one CountOrder per drug with its id
                // and count as a string. For example, two drugs with counts 2 and 1 give two
                // entries with counts "2" and "1". No confirmation is asked.
                List<SubmitOrderBean.CountOrder> orderList = new ArrayList<>();
                SubmitOrderBean submitOrderBean = new SubmitOrderBean();
                submitOrderBean.setOrderId(orderBean.getId());
                for (DrugBean drugBean : orderBean.getDetailList()) {
                    SubmitOrderBean.CountOrder countOrder = new SubmitOrderBean.CountOrder();
                    countOrder.setId(drugBean.getId());
                    countOrder.setCounts(drugBean.getCount() + "");
                    orderList.add(countOrder);
                }
                submitOrderBean.setDetails(orderList);
                // The result arrives in showSubmitOrderSuccess, which opens payment.
                presenter.submitOrder(submitOrderBean, this);
                break;
        }
    }

    private void confirm(String title, final Runnable action) {
        // A new dialog is made each time; the field keeps only the latest one so finishClick can
        // dismiss it.
        hintDialog = new HintDialog(this);
        hintDialog.show();
        hintDialog.setmTitleText(title);
        hintDialog.setOnTxtClick(new HintDialog.OnTxtClick() {
            // Only finishClick runs the action; ok() leaves the dialog as it is.
            @Override
            public void ok() {

            }

            @Override
            public void finishClick() {
                // Dismisses first, so the dialog is gone before the presenter call starts.
                hintDialog.dismiss();
                action.run();
            }
        });
    }

    @Override
    public void showCancelOrderSuccess() {
        // Status 5 hides cancel and pay and shows delete, without reloading the order.
        orderBean.setOrderStatus(5);
        initStatus();
    }

    @Override
    public void showDeleteOrderSuccess() {
        showToast("删除成功");
        finish();
    }

    @Override
    public void showReceivedSuccess() {
        // Status 4 swaps confirm receipt for delete.
        orderBean.setOrderStatus(4);
        initStatus();
    }

    @Override
    public void showSubmitOrderSuccess() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("id", orderBean.getId());
        startActivity(intent);
        // Finishing takes this screen off the back stack, so back from PayActivity returns to the
        // screen before it.
        finish();
    }
}
