/*
 * Loads an order by the id passed in the intent, lists its items with delivery cost and total, and
 * lets the user pick a delivery address and one of two payment methods before asking the presenter
 * to bill it. The presenter's reply starts either an Alipay payV2 call on a worker thread, whose
 * result comes back to the main thread through mHandler, or a WeChat PayReq sent through the
 * IWXAPI. Paying needs two pieces of shared state first: mAddressId, set by initAddress, and
 * orderBean, set by showOrderInfoSuccess. The page closes on an Alipay status of 9000 or on any
 * local ACTION_PAY_SUCCESS broadcast; the receiver for that broadcast is registered in initView
 * and unregistered in onDestroy.
 */
package com.solrazo.chh.ui.activity.my;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.p.lib.utils.ToastUtil;
import com.p.lib.view.RecycleViewDivider;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.AddressBean;
import com.solrazo.chh.bean.DrugOrderBean;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.mvp.model.PayModel;
import com.solrazo.chh.mvp.presenter.contract.PayContract;
import com.solrazo.chh.mvp.presenter.impl.PayPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.adapter.DrugaAdapter;
import com.solrazo.chh.ui.view.AddressLayout;
import com.solrazo.chh.utils.PayResult;

import java.util.Map;

/**
 * 立即支付
 */

public class PayActivity extends BaseActivity<PayPresenter> implements View.OnClickListener, PayContract.PayView {
    private static final String TAG = PayActivity.class.getSimpleName();

    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title;

    private AddressLayout addressLayout;

    private RelativeLayout rl_select_address;
    private CheckBox cb_alipay_pay, cb_wechat_pay;
    private RecyclerView recyclerView;
    private TextView tv_order_sundry, tv_total_price;

    private DrugaAdapter adapter;
    /**
     * Stays null until showOrderInfoSuccess runs; the pay button checks it before billing.
     */
    private DrugOrderBean orderBean;

    /**
     * Only initAddress writes this, and only for a non-null bean, so a later null bean leaves the
     * earlier id in place.
     */
    private String mAddressId;
    /**
     * An address passed in the intent wins over the order's own address in both initData and
     * showOrderInfoSuccess.
     */
    private AddressBean from_addressBean = null;
    private AddressBean addressBean = null;

    private static final int SELECT_ADDRESS_CODE = 101;
    private String id;

    private TextView tv_pay;

    /**
     * Sent to billPay as "1" or "2"; in showBillPaySuccess any value other than 1 takes the WeChat
     * branch.
     */
    private int isSelectType = 1;//1、支付宝，2、微信支付
    /**
     * The isSelectType sent with the pending billPay; its reply is paid the same way.
     */
    private int payType = 1;

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验签的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShort(PayActivity.this, "支付成功");
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private IWXAPI api;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();

        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected void initView() {
        super.initView();

        // When the id extra is missing or empty, initData asks for no order, so orderBean stays
        // null and paying does nothing.
        id = getIntent().getStringExtra("id");
        from_addressBean = (AddressBean) getIntent().getSerializableExtra("addressBean");

        // The presenter must exist before initData, which calls it.
        presenter = new PayPresenter(new PayModel(), this);

        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.txt_now_pay));

        addressLayout = findViewById(R.id.address_layout);

        rl_select_address = findViewById(R.id.rl_select_address);

        cb_alipay_pay = findViewById(R.id.cb_alipay_pay);
        cb_wechat_pay = findViewById(R.id.cb_wechat_pay);
        tv_pay = findViewById(R.id.tv_pay);
        tv_order_sundry = findViewById(R.id.tv_order_sundry);
        tv_total_price = findViewById(R.id.tv_total_price);
        // The two boxes act as one choice. Unchecking a box never changes isSelectType, so paying
        // checks that one of them is ticked.
        cb_alipay_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSelectType = 1;
                    cb_wechat_pay.setChecked(false);
                }
            }
        });
        cb_wechat_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSelectType = 2;
                    cb_alipay_pay.setChecked(false);
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DrugaAdapter(R.layout.item_drug);
        adapter.setFrom(1);
        recyclerView.setAdapter(adapter);
        // The adapter and price views are set up before this call because showOrderInfoSuccess
        // fills them.
        initData();
        regToWx();
        // The receiver finishes the page on any broadcast with this action and does not read the
        // intent.
        App.getLocalBroadcastManager().registerReceiver(receiver, new IntentFilter(App.ACTION_PAY_SUCCESS));
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initData() {
        if (!TextUtils.isEmpty(id)) {
            presenter.getOrderInfo(id, this);
        }
        // addressBean is still null at this point, so with no intent address the select-address
        // row shows until the order or the picker supplies one.
        if (from_addressBean != null) {
            initAddress(from_addressBean);
        } else {
            initAddress(addressBean);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        rl_select_address.setOnClickListener(this);
        cb_alipay_pay.setOnClickListener(this);
        cb_wechat_pay.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        addressLayout.setSelectAddress(new AddressLayout.SelectAddress() {
            @Override
            public void selectAddress() {
                Intent intent = new Intent(PayActivity.this, AddressManageActivity.class);
                intent.putExtra("from", TAG);
                startActivityForResult(intent, SELECT_ADDRESS_CODE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_left:
                finish();

                break;
            case R.id.rl_select_address:
                Intent intent = new Intent(this, AddressManageActivity.class);
                intent.putExtra("from", TAG);
                startActivityForResult(intent, SELECT_ADDRESS_CODE);
                break;

            case R.id.tv_pay:

                // Checks run in a fixed order, address first and then payment method, and each
                // failure returns after its toast.
                if (TextUtils.isEmpty(mAddressId)) {
                    showToast("请先选择地址");
                    return;
                }
                if (!cb_alipay_pay.isChecked() && !cb_wechat_pay.isChecked()) {
                    showToast("请选择支付方式");
                    return;
                }
                // Until showOrderInfoSuccess has delivered the order, tapping pay does nothing. The amount
                // sent is the order total turned into text.
                if (orderBean != null) {
                    payType = isSelectType;
                    // Both values go as text. For example, isSelectType 2 and a total of 25.5 send
                    // "2" and "25.5".
                    presenter.billPay(orderBean.getId(), mAddressId, String.valueOf(payType), orderBean.getTotalPrice() + "", this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code keeps the current address.
        if (resultCode == RESULT_OK && requestCode == SELECT_ADDRESS_CODE) {
            addressBean = (AddressBean) data.getSerializableExtra("address");
            initAddress(addressBean);

        }
    }

    /**
     * Swaps between the filled address card and the select-address row; a null bean shows the row
     * but keeps any mAddressId set earlier.
     */
    private void initAddress(AddressBean bean) {
        if (bean != null) {
            mAddressId = bean.getId();
            addressLayout.setVisibility(View.VISIBLE);
            rl_select_address.setVisibility(View.GONE);
            addressLayout.setAddressBean(bean);
        } else {
            addressLayout.setVisibility(View.GONE);
            rl_select_address.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrderInfoSuccess(DrugOrderBean orderBean) {
        this.orderBean = orderBean;
        adapter.setNewData(orderBean.getDetailList());
        addressBean = orderBean.getAddress();
        // The order's address is shown only when none came in the intent.
        if (from_addressBean == null)
            initAddress(addressBean);
        // The order_sundry string is formatted with the item count and the delivery price as text.
        String price = getString(R.string.order_sundry, orderBean.getTotalCount(), orderBean.getDeliveryPrice() + "");
        tv_order_sundry.setText(price);
        tv_total_price.setText("￥" + orderBean.getTotalPrice());
    }

    @Override
    public void showBillPaySuccess(final PayBean payBean) {
        // Uses payType, fixed when billPay was sent, so toggling the boxes while waiting does not
        // change how this reply is paid.
        if (payType == 1) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayActivity.this);
                    // payV2 blocks until the Alipay flow ends, which is why it runs off the main
                    // thread; the prepay id serves as the order string, and true asks the SDK to
                    // show its loading view.
                    Map<String, String> result = alipay.payV2(payBean.getData().getPrepayid(), true);
                    Log.i(TAG, result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            // Every field of the WeChat request is copied as-is from the bill reply; sendReq only
            // hands the request on, so the outcome does not come back through this method.
            PayReq req = new PayReq();
            req.appId = payBean.getData().getAppid();
            req.partnerId = payBean.getData().getPartnerid();
            req.prepayId = payBean.getData().getPrepayid();
            req.nonceStr = payBean.getData().getNoncestr();
            req.timeStamp = payBean.getData().getTimestamp();
            req.packageValue = payBean.getData().getPackageX();
            req.sign = payBean.getData().getSign();
            api.sendReq(req);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showToast("支付成功");
            finish();
        }
    };
}
