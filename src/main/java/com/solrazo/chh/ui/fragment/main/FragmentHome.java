/*
 * Builds the home screen: a vertical RecyclerView fed by one HomeBean that holds lead and service
 * entries built locally plus banners, news and a department record returned through presenter
 * callbacks. initData fills the local lists from string arrays and icon tables, then asks the
 * presenter for the department record, banners and news. Each success callback stores its part in
 * the shared HomeBean and hands the whole bean back to HomeAdapter. setListener and initData
 * depend on initView, which creates the presenter, adapter and no-network view they use. A login
 * broadcast and taps on the no-network view both rerun initData, and adapter click callbacks route
 * to other screens, several behind a login check.
 */
package com.solrazo.chh.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.p.lib.app.BaseApplication;
import com.p.lib.utils.AppInfoUtils;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.BannerEntity;
import com.solrazo.chh.bean.HomeBean;
import com.solrazo.chh.bean.LeadBean;
import com.solrazo.chh.bean.NewsBean;
import com.solrazo.chh.bean.ServiceBean;
import com.solrazo.chh.bean.YiqingBean;
import com.solrazo.chh.mvp.model.FragmentHomeModel;
import com.solrazo.chh.mvp.presenter.contract.FragmentHomeContract;
import com.solrazo.chh.mvp.presenter.impl.FragmentHomePresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.MainActivity;
import com.solrazo.chh.ui.activity.home.ChooseDepartmentActivity;
import com.solrazo.chh.ui.activity.home.ChooseDoctorActivity;
import com.solrazo.chh.ui.activity.home.DoctorIntroActivity;
import com.solrazo.chh.ui.activity.home.NewsDetailsActivity;
import com.solrazo.chh.ui.activity.home.PlayVideoActivity;
import com.solrazo.chh.ui.activity.my.BillActivity;
import com.solrazo.chh.ui.activity.my.CaseHistoryActivity;
import com.solrazo.chh.ui.activity.my.FollowAcivity;
import com.solrazo.chh.ui.activity.user.UserLeadActivity;
import com.solrazo.chh.ui.adapter.HomeAdapter;
import com.solrazo.chh.ui.fragment.base.BaseFragment;
import com.solrazo.chh.utils.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class FragmentHome extends BaseFragment<FragmentHomePresenter> implements FragmentHomeContract.FragmentHomeView {

    /**
     * The single bean handed to the adapter on every update; each callback replaces only its own
     * part, so parts that arrived earlier stay shown.
     */
    private HomeBean mHomeBean = new HomeBean();
    private RecyclerView mRecyclerView;
    private HomeAdapter mHomeAdapter;
    private RelativeLayout rl_no_network;
    /**
     * Icons for service entries, matched to service_list by index, so their order must follow that
     * array's order.
     */
    private int[] mServiceIcons = {
            R.mipmap.icon_record,
            R.mipmap.icon_check,
            R.mipmap.icon_case_history,
            R.mipmap.icon_registration,
            R.mipmap.icon_payment_code,
            R.mipmap.icon_recharge,
            R.mipmap.icon_attention,
            R.mipmap.icon_history};
    /**
     * Icons for lead entries, matched to lead_list by index.
     */
    private int[] icons = {
            R.mipmap.icon_zxwz,
            R.mipmap.icon_wydz,
            R.mipmap.icon_yygh,
            R.mipmap.icon_znhs
    };
    /**
     * Set by showGetVGSuccess; it stays null until that response arrives, and onYiqingClick shows
     * an error toast while it is null.
     */
    YiqingBean yiqingBean;

    /**
     * Reused across reloads; initData clears both lists before refilling them so repeated loads do
     * not duplicate entries.
     */
    List<LeadBean> leadBeans = new ArrayList<>();
    List<ServiceBean> serviceBeans = new ArrayList<>();

    /**
     * Starts with an empty argument Bundle.
     */
    public static FragmentHome newInstance() {
        Bundle args = new Bundle();
        FragmentHome fragment = new FragmentHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registered in initView for the login-success action and removed in onDestroy; after a login
     * it clears any loading indicator and reloads all data.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissLoading();
            initData();
        }
    };

    @Override
    public void initView() {
        super.initView();
        // The presenter is created here, so initData, flushData and the receiver must not run
        // before initView.
        presenter = new FragmentHomePresenter(new FragmentHomeModel(), this);
        BaseApplication.getLocalBroadcastManager().registerReceiver(receiver, new IntentFilter(BaseApplication.ACTION_LOGIN_SUCCESS));
        rl_no_network = findViewById(R.id.rl_no_network);
        mRecyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mHomeAdapter = new HomeAdapter(mContext);
        mRecyclerView.setAdapter(mHomeAdapter);
        initData();

    }

    /**
     * Public reload entry point for callers outside the fragment; it does the same work as a tap
     * on the no-network view.
     */
    public void flushData() {
        initData();
    }

    private void initData() {
        // The department record is requested before the network check, so this call is made even
        // when offline.
        presenter.getVG(mContext);
        if (!AppInfoUtils.isNetworkAvailable(mContext)) {
            rl_no_network.setVisibility(View.VISIBLE);
            showToast("请检查网络");
            // Offline, the overlay stays visible and a tap on it calls initData again.
            return;
        }
        rl_no_network.setVisibility(View.GONE);
        leadBeans.clear();
        serviceBeans.clear();
        // The loading indicator is cleared by the news response, a failed request or the login
        // broadcast. The banner response alone leaves it showing.
        showLoading();
        String[] lead = getResources().getStringArray(R.array.lead_list);
        String[] service = getResources().getStringArray(R.array.service_list);

        // Each lead_list entry takes the icon at the same index, so that array may hold at most
        // four entries; service_list likewise at most eight.
        for (int i = 0; i < lead.length; i++) {
            LeadBean bean = new LeadBean();
            bean.setName(lead[i]);
            bean.setIcon(icons[i]);
            leadBeans.add(bean);
        }
        for (int i = 0; i < service.length; i++) {
            ServiceBean bean = new ServiceBean();
            bean.setIcon(mServiceIcons[i]);
            bean.setName(service[i]);
            serviceBeans.add(bean);
        }
        // The lists are attached before the requests go out, so whichever callback answers first
        // hands the adapter filled lead and service entries.
        mHomeBean.setLeadBeans(leadBeans);
        mHomeBean.setServiceBeans(serviceBeans);
        // Results arrive through showGetBannersSuccess and showGetNewsSuccess, in either order.
        presenter.getBanners(mContext);
        presenter.getNews(1, 8, mContext);
    }

    @Override
    public void setListener() {
        super.setListener();
        rl_no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        mHomeAdapter.setOnChildClickListener(new HomeAdapter.OnChildClickListener() {
            @Override
            public void onYiqingClick(View v) {
                // A dept_id of 0 opens department selection with "from" set to 0; otherwise, for
                // example, dept_id 12 opens ChooseDoctorActivity with leftID "12" and an empty
                // rightID.
                if (yiqingBean != null) {
                    if (yiqingBean.dept_id == 0) {
                        Intent intent = new Intent(mContext, ChooseDepartmentActivity.class);
                        intent.putExtra("from", yiqingBean.dept_id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ChooseDoctorActivity.class);
                        intent.putExtra("leftID", yiqingBean.dept_id + "").putExtra("rightID", "");
                        startActivity(intent);
                    }
                } else {
                    showToast("系统故障，请联系客服！");
                }
            }
        });
        mHomeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onBannerClick(View v, int position) {
                // Banners open nothing for a logged-out user; they go to UserLeadActivity instead.
                if (App.getUser_2() == null) {
                    startActivity(new Intent(mContext, UserLeadActivity.class));
                } else {
                    // Position indexes the list last stored by showGetBannersSuccess. Type 1 opens
                    // news details with params as the id, type 2 a doctor page with params as dId,
                    // type 3 a video with params as the URL; any other type does nothing.
                    BannerEntity bean = mHomeBean.getBanners().get(position);
                    if (bean.getBannerType() == 1) {
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("id", bean.getParams());
                        intent.putExtra("title", bean.getBannerTitle());
                        intent.putExtra("img", bean.getBannerUrl());
                        Log.i("111", "id === " + bean.getParams());
                        startActivity(intent);
                    } else if (bean.getBannerType() == 2) {
                        Intent intent = new Intent(getActivity(), DoctorIntroActivity.class);
                        intent.putExtra("dId", bean.getParams());
                        startActivity(intent);
                    } else if (bean.getBannerType() == 3) {
                        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                        intent.putExtra("videoUrl", bean.getParams());
                        intent.putExtra("title", bean.getBannerTitle());

                        startActivity(intent);
                    }
                }
            }

            @Override
            public void OnLineInquiry(View v, int position) {
                // Only position 0 opens a screen, and only for a logged-in user; positions 1 to 3
                // show a toast.
                switch (position) {
                    case 0:
                        if (App.getUser_2() == null) {
                            startActivity(new Intent(mContext, UserLeadActivity.class));
                        } else {
                            startActivity(new Intent(mContext, ChooseDepartmentActivity.class));
                        }
                        break;
                    case 1:
                        showToast("后续开发中，敬请期待");
                        break;
                    case 2:
                        showToast("后续开发中，敬请期待");
                        break;
                    case 3:
                        showToast("后续开发中，敬请期待");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onMyServiceItemClick(View v, int position) {
                switch (position) {
                    // Position 0 switches the host's tab instead of starting an activity; the cast
                    // requires the host to be MainActivity and throws ClassCastException
                    // otherwise.
                    case 0:
                        //就诊记录
                        ((MainActivity) getActivity()).setTagPosition(FragmentFactory.TAB_MESSAGE);
                        break;
                    case 1:
                        //检查记录
                        showToast("后续开发中，敬请期待");
                        break;
                    case 2:
                        // Positions 2, 6 and 7 send a logged-out user to UserLeadActivity instead
                        // of the target screen.
                        if (App.getUser_2() == null) {
                            startActivity(new Intent(mContext, UserLeadActivity.class));
                        } else {
                            startActivity(new Intent(mContext, CaseHistoryActivity.class));
                        }
                        break;
                    case 3:
                        //挂号订单
                        showToast("后续开发中，敬请期待");
                        break;
                    case 4:
                        showToast("后续开发中，敬请期待");
                        //支付二维码
                        break;
                    case 5:
                        //充值记录

                        showToast("后续开发中，敬请期待");
                        break;
                    case 6:
                        //我的收藏
                        if (App.getUser_2() == null) {
                            startActivity(new Intent(mContext, UserLeadActivity.class));
                        } else {
                            startActivity(new Intent(mContext, FollowAcivity.class));
                        }
                        break;
                    case 7:
                        if (App.getUser_2() == null) {
                            startActivity(new Intent(mContext, UserLeadActivity.class));
                        } else {
                            startActivity(new Intent(mContext, BillActivity.class));
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNewsItemClick(View v, int position) {
                // Position indexes the list stored by showGetNewsSuccess; the extras match those
                // of a type 1 banner but come from the news item.
                NewsBean bean = mHomeBean.getNewsBeans().get(position);
                Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("img", bean.getImageUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showGetBannersSuccess(List<BannerEntity> datas) {
        mHomeBean.setBanners(datas);
        mHomeAdapter.setData(mHomeBean);
        mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGetNewsSuccess(List<NewsBean> datas) {
        // Ends the loading started in initData.
        dismissLoading();
        mHomeBean.setNewsBeans(datas);
        mHomeAdapter.setData(mHomeBean);
        mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        dismissLoading();
    }

    @Override
    public void showGetVGSuccess(YiqingBean entity) {
        this.yiqingBean = entity;
        mHomeAdapter.setYiqingBean(entity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the application-wide broadcast manager from holding and calling
        // this fragment after it is destroyed.
        BaseApplication.getLocalBroadcastManager().unregisterReceiver(receiver);
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
}
