/*
 * Shows the chosen doctor's name, title, department, price and avatar, lets the user pick Alipay
 * or WeChat Pay, and asks the presenter to create a bill. The presenter reports the bill through
 * showBillPaySuccess, which stores the PayBean and either runs Alipay's payV2 on a worker thread,
 * with the result coming back through mHandler on the main thread, or sends a WeChat PayReq
 * through the IWXAPI set up in regToWx. An Alipay status of 9000, or a local broadcast with
 * App.ACTION_PAY_SUCCESS after a bill exists, calls goSelectSick, which opens SelectSickActivity.
 * The receiver is registered in initView and unregistered in onDestroy.
 */
package com.solrazo.chh.ui.activity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.ParamBean;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.mvp.model.QuizAlipayModel;
import com.solrazo.chh.mvp.presenter.contract.QuizAlipayContract;
import com.solrazo.chh.mvp.presenter.impl.QuizAlipayPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.utils.PayResult;

import java.util.Map;

public class QuizAlipayActivity extends BaseActivity<QuizAlipayPresenter> implements View.OnClickListener, QuizAlipayContract.QuizAlipayView {

    /**
     * initView and setListener look up children of this title view, so it must be inflated before
     * they run.
     */
    private View mTitleView;
    private RelativeLayout rl_title_left;

    private ParamBean paramBean;
    private TextView tv_title;
    private TextView tv_ask_doctor;
    private TextView tv_desk;
    private TextView tv_doctor_name;
    private TextView tv_doctor_title;
    private ImageView iv_head;
    private CheckBox cb_alipay_pay;
    private CheckBox cb_wechat_pay;
    private Button btn_gopay;
    /**
     * 1 means Alipay and 2 means WeChat Pay; it starts at 1, is sent as a string to billPay, and
     * picks the payment path in showBillPaySuccess.
     */
    private int isSelectType = 1;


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
        presenter = new QuizAlipayPresenter(new QuizAlipayModel(), this);
        paramBean = (ParamBean) getIntent().getSerializableExtra("paramBean");
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_doctor_name = findViewById(R.id.tv_doctor_name);
        iv_head = findViewById(R.id.iv_head);
        tv_doctor_title = findViewById(R.id.tv_doctor_title);
        tv_ask_doctor = findViewById(R.id.tv_ask_doctor);
        tv_desk = findViewById(R.id.tv_desk);

        tv_title.setText(R.string.txt_alipay_way);
        btn_gopay = findViewById(R.id.btn_gopay);
        cb_alipay_pay = findViewById(R.id.cb_alipay_pay);
        cb_wechat_pay = findViewById(R.id.cb_wechat_pay);
        // Checking either box sets the type and unchecks the other box; unchecking does nothing,
        // so isSelectType keeps the last checked choice even when both boxes are clear.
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
        // The receiver is registered before any bill exists; until showBillPaySuccess stores
        // payBean it ignores broadcasts.
        App.getLocalBroadcastManager().registerReceiver(receiver, new IntentFilter(App.ACTION_PAY_SUCCESS));//注册本地广播监听器
        initData();
        // api is created here, so it exists before showBillPaySuccess can use it on the WeChat
        // path.
        regToWx();
    }

    private IWXAPI api;

    private void regToWx() {
        // The true argument turns on signature checking; the same app id is then registered with
        // WeChat.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER",true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    private void initData() {
        // Without a doctor bean the doctor views keep whatever the layout gives them.
        if (paramBean.doctorBean == null) {
            return;
        }
        tv_doctor_name.setText(paramBean.doctorBean.getDoctorName());
        tv_doctor_title.setText(paramBean.doctorBean.getDoctorTitle());
        // The price is prefixed with the yuan sign, so a price of "50" shows as "￥50".
        tv_ask_doctor.setText("￥" + paramBean.doctorBean.getDoctorServicePrice());
        tv_desk.setText(paramBean.doctorBean.getDoctorDeptName());
        // If the avatar fails to load, the default head image is shown instead.
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.head_default);
        Glide.with(this).load(paramBean.doctorBean.getDoctorAvatar()).apply(requestOptions).into(iv_head);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        btn_gopay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.btn_gopay:
                // Sends the doctor's price (none without the doctor bean), the doctor account and
                // user ids, the patient user id and the pay type ("1" or "2").
                presenter.billPay(paramBean.doctorBean == null ? null : paramBean.doctorBean.getDoctorServicePrice(), paramBean.dAccid, paramBean.dUserId, paramBean.pUserId, String.valueOf(isSelectType), this);
                break;
        }
    }

    /**
     * Tags messages that carry an Alipay result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 提示框工具方法
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private static void showAlert(Context ctx, String info,
                                  DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss).show();
    }

    /**
     * Holds the last bill from the presenter; the handler and the receiver read the doctor
     * account, doctor user id and bill id from it.
     */
    private PayBean payBean;

    @Override
    public void showBillPaySuccess(final PayBean payBean) {
        this.payBean = payBean;
        if (isSelectType == 1) {
            // payV2 must not run on the main thread, so it runs on a new thread and posts its
            // result map to mHandler.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(QuizAlipayActivity.this);
                    // The prepay id field is passed as the order string, and true asks the SDK to
                    // show its own loading view.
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
            // Each PayReq field is copied from the bill data; the WeChat result does not come back
            // through this method.
            PayReq request = new PayReq();
            request.appId = payBean.getData().getAppid();
            request.partnerId = payBean.getData().getPartnerid();
            request.prepayId = payBean.getData().getPrepayid();
            request.nonceStr = payBean.getData().getNoncestr();
            request.timeStamp = payBean.getData().getTimestamp();
            request.packageValue = payBean.getData().getPackageX();
            request.sign = payBean.getData().getSign();
            api.sendReq(request);
        }
    }

    private static final String TAG = "QuizAlipayActivity";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        goSelectSick(payBean.getdAccId(), payBean.getdUserId(), payBean.getBillId());
                    }
                    break;
                }
            }
        }
    };
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a payment started on this screen goes on to the patient choice.
            if (payBean == null) return;
            goSelectSick(payBean.getdAccId(), payBean.getdUserId(), payBean.getBillId());
        }
    };

    /**
     * Builds a fresh ParamBean from the doctor ids and bill id passed in plus the logged-in
     * patient's account and user id from App.getUser_2(), and starts SelectSickActivity 500 ms
     * later on the main thread; this screen is not finished.
     */
    private void goSelectSick(final String daccId, final String duserId, final String id) {
        cb_alipay_pay.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(QuizAlipayActivity.this, SelectSickActivity.class);
                ParamBean paramBean = new ParamBean();
                paramBean.dAccid = daccId;
                paramBean.dUserId = duserId;
                paramBean.pAccid = App.getUser_2().getAccId();
                paramBean.pUserId = App.getUser_2().getUserId();
                paramBean.id = id;
                intent.putExtra("paramBean", paramBean);
                startActivity(intent);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the broadcast manager from calling into this screen after it is
        // destroyed.
        App.getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_alipay;
    }
}
