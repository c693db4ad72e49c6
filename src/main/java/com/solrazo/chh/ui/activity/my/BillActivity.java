/*
 * Shows the current user's bills as a paged, pull-to-refresh list and lets the user pay an unpaid
 * bill or continue a paid one. The presenter answers getBillInfo through showBillListSuccess,
 * which appends to billBeans and advances page; getData resets both and runs on every resume, on
 * refresh and, a second later, on the pay-success broadcast. Tapping an unpaid bill stores it in
 * payBill and requests payment data; showGoPaySuccess then runs the Alipay task on a worker thread
 * or sends a WeChat PayReq. An Alipay success reaches mHandler, which calls chatIsEnd, and
 * showChatIsEndSuccess opens SelectSickActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.p.lib.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.BillBean;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.ParamBean;
import com.solrazo.chh.bean.PayBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.mvp.model.BillModel;
import com.solrazo.chh.mvp.presenter.contract.BillContract;
import com.solrazo.chh.mvp.presenter.impl.BillPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.activity.home.SelectSickActivity;
import com.solrazo.chh.ui.adapter.BillAdapter;
import com.solrazo.chh.utils.PayResult;
import com.solrazo.chh.utils.RefreshUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillActivity extends BaseActivity<BillPresenter> implements View.OnClickListener, BillContract.BillView {
    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BillAdapter adapter;
    /**
     * Backing list handed to the adapter by setNewData; only getData clears it and only
     * showBillListSuccess appends to it.
     */
    private List<BillBean> billBeans = new ArrayList<>();
    /**
     * Next page to request: starts at 1, is reset by getData and rises only after a page arrives,
     * so a failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Page size; a reply shorter than this, such as 7 of 10 records, ends load-more.
     */
    private int limit = 10;
    /**
     * Message code the Alipay worker thread uses to hand its result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PayBean payBean;
    /**
     * The bill being paid; the consultation after an Alipay success continues with it.
     */
    private BillBean payBill;
    private static final String TAG = BillActivity.class.getSimpleName();
    /**
     * WeChat API handle set up by regToWx from initView; showGoPaySuccess sends its pay requests
     * through it.
     */
    private IWXAPI api;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by payV2 in showGoPaySuccess.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Runs chatIsEnd one second after success, with the bill that was paid.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                presenter.chatIsEnd(payBill, BillActivity.this);
                            }
                        }, 1000);

                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView and setListener read mTitleView, so it is inflated before super.onCreate.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on each resume, so statuses changed by payment or evaluation screens
        // are shown on return.
        getData();
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter must exist before onResume calls getData and before the load-more listener
        // uses it.
        presenter = new BillPresenter(new BillModel(), this);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.txt_my_zhangdan));

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManage = new LinearLayoutManager(this);
        layoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(layoutManage);

        adapter = new BillAdapter(R.layout.item_my_bill);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(empty_view);
        empty_view.setFromType(5);
        regToWx();
        // Paired with the unregister in onDestroy.
        App.getLocalBroadcastManager().registerReceiver(receiver, new IntentFilter(App.ACTION_PAY_SUCCESS));
    }

    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        //将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }

    private void getData() {
        page = 1;
        billBeans.clear();
        // The adapter holds billBeans, so it is told at once and no old row stays tappable.
        adapter.notifyDataSetChanged();
        // Re-enables load-more in case the previous list had reached its end.
        refreshLayout.setNoMoreData(false);
        presenter.getBillInfo(App.getUser_2().getUserId(), page, limit, this);
    }


    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page that the last success advanced to, appending without a reset.
                presenter.getBillInfo(App.getUser_2().getUserId(), page, limit, BillActivity.this);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn) {
                    // position indexes billBeans, the same list the adapter shows.
                    BillBean billBean = billBeans.get(position);
                    // Statuses other than 0 and 1 do nothing.
                    switch (billBean.getBillStatus()) {
//                    未付款
                        case 0:
                            // Remembered before the request because the Alipay result arrives
                            // later through mHandler, which has no other reference to the bill.
                            payBill = billBean;
                            presenter.pay2(billBean.getId(), billBean.getBillAmount(), billBean.getPayType(), BillActivity.this);
                            break;
                        //已付款
                        case 1:
                            presenter.chatIsEnd(billBean, BillActivity.this);
                            break;
                    }
                } else if (view.getId() == R.id.tv_evaluate) {
                    BillBean billBean = billBeans.get(position);
                    // Compared as a string, so a null value does not open the evaluation page.
                    if ("1".equals(billBean.getIsEvalute())) {
                        Intent intent = new Intent(BillActivity.this, EvaluateActvity.class);
                        intent.putExtra("data", billBeans.get(position));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
        }
    }

    @Override
    public void showBillListSuccess(PageBean pageBean) {
        // Advanced first: after page 1 arrives, page is 2 for the next load-more.
        page++;
        billBeans.addAll(pageBean.getRecords());
        adapter.setNewData(billBeans);

        // Closes whichever indicator started this load; a load started by onResume is in neither
        // state and closes nothing.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(true);
        }

        // For example, with limit 10 and 4 records returned, load-more stays off until getData
        // resets it.
        if (pageBean.getRecords().size() < limit) {
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void showChatIsEndSuccess(BillBean billBean) {
        // Doctor fields come from the bill and patient fields from the logged-in user.
        Intent intent = new Intent(this, SelectSickActivity.class);
        ParamBean paramBean = new ParamBean();
        paramBean.dAccid = billBean.getDaccid();
        paramBean.dUserId = billBean.getDuserId();
        paramBean.pAccid = App.getUser_2().getAccId();
        paramBean.pUserId = App.getUser_2().getUserId();
        paramBean.id = billBean.getId();
        DoctorBean doctorBean = new DoctorBean();
        doctorBean.setDoctorAvatar(billBean.getAvatar());
        doctorBean.setDoctorName(billBean.getDname());
        doctorBean.setDoctorTitle(billBean.getDtitle());
        doctorBean.setDoctorDeptName(billBean.getDdeptName());
        paramBean.doctorBean = doctorBean;
        intent.putExtra("paramBean", paramBean);
        startActivity(intent);

    }

    @Override
    public void showGoPaySuccess(PayBean payBean) {
        this.payBean = payBean;
        // payType "1" goes to Alipay and every other number to WeChat; a non-numeric payType
        // throws NumberFormatException.
        if (Integer.parseInt(payBean.getPayType()) == 1) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(BillActivity.this);
                    // payV2 blocks until the user finishes, which is why this runs on its own
                    // thread; the prepayid value is passed as the order info.
                    Map<String, String> result = alipay.payV2(payBean.getData().getPrepayid(), true);
                    Log.i(TAG, result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            // Filled from the server's pay data; nothing here handles the WeChat outcome, and only
            // the pay-success broadcast reloads the list.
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
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    public void showError() {
        super.showError();
        // Closes any open refresh or load-more indicator so the list does not stay spinning after
        // a failure.
        RefreshUtils.finishOnError(refreshLayout);
    }

    /**
     * Waits one second before reloading rather than reloading at once.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            }, 1000);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getLocalBroadcastManager().unregisterReceiver(receiver);
    }
}
