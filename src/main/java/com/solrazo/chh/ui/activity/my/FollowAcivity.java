/*
 * Shows the doctors the logged-in user follows, fetched ten per page through the presenter.
 * initData clears the list and asks for page 1; pull-to-refresh calls it, while load-more asks for
 * the current page. Each successful page is appended, moves page forward and ends whichever
 * refresh or load gesture is running. Row buttons open the doctor's introduction or schedule,
 * start a consultation, or unfollow after a confirmation dialog, and the presenter then reports
 * back the position to remove. doctorBeans is the list the adapter shows, so every change to it is
 * followed by a notify call.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.p.lib.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.ParamBean;
import com.solrazo.chh.mvp.model.FollowModel;
import com.solrazo.chh.mvp.presenter.contract.FollowContract;
import com.solrazo.chh.mvp.presenter.impl.FollowPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.activity.home.ArrangeActivity;
import com.solrazo.chh.ui.activity.home.DoctorIntroActivity;
import com.solrazo.chh.ui.activity.home.SelectSickActivity;
import com.solrazo.chh.ui.adapter.FollowAdapter;
import com.solrazo.chh.utils.RefreshUtils;
import com.solrazo.chh.widget.dialog.HintDialog;

import java.util.ArrayList;
import java.util.List;

public class FollowAcivity extends BaseActivity<FollowPresenter> implements View.OnClickListener, FollowContract.FollowView {

    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FollowAdapter adapter;
    private List<DoctorBean> doctorBeans=new ArrayList<>();
    private HintDialog hintDialog;

    /**
     * Holds the next page to request. It is only increased on success, so a failed load-more
     * retries the same page.
     */
    private int page=1;
    private int limit=10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate, so the title view exists for anything that runs during
        // it; initView reads its children.
        mTitleView= View.inflate(this,R.layout.view_title,null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void initView() {
        super.initView();
        presenter=new FollowPresenter(new FollowModel(),this);
        rl_title_left=mTitleView.findViewById(R.id.rl_title_left);
        tv_title=mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.txt_my_folw));
        refreshLayout=findViewById(R.id.refreshLayout);
        recyclerView=findViewById(R.id.recyclerview);

        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(manager);
        adapter=new FollowAdapter(R.layout.item_my_follow,doctorBeans);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(empty_view);
        empty_view.setFromType(4);
        // First load, run once the adapter and empty view are in place.
        initData();
    }

    private void initData() {
        // Clears the list and restarts at page 1, so a refresh replaces the rows rather than
        // appending. The adapter holds this list, so it is told at once.
        doctorBeans.clear();
        adapter.notifyDataSetChanged();
        page=1;
        presenter.getFollowList(App.getUser_2().getUserId(),page,limit,FollowAcivity.this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.content_layout:
                        Intent intent=new Intent(FollowAcivity.this,DoctorIntroActivity.class);
                        // The doctor is passed by getDUserId under "dId", the same key used for
                        // the schedule screen below.
                        intent.putExtra("dId",doctorBeans.get(position).getDUserId());
                        startActivity(intent);
                        break;
                    case R.id.tv_look_arrange:
                        //查看排班
                        Intent arrangeIntent=new Intent(FollowAcivity.this,ArrangeActivity.class);
                        arrangeIntent.putExtra("dId",doctorBeans.get(position).getDUserId());
                        startActivity(arrangeIntent);
                        break;
                    case R.id.tv_ask_doctor:
                        DoctorBean bean = doctorBeans.get(position);
                        //判断医生状态
                        if (bean.getDoctorStatus()==1){
                            return;
                        }
                        if (bean.getDoctorStatus()==3){
                            return;
                        }
                        //开始匹配病人
                        Intent selectSickIntent=new Intent(FollowAcivity.this, SelectSickActivity.class);
                        // Carries both sides of the consultation: the doctor's accid and user id
                        // from the row, and the logged-in user's as patient.
                        ParamBean paramBean=new ParamBean();
                        //医生
                        paramBean.dAccid=bean.getAccId();
                        paramBean.dUserId=bean.getDUserId();
                        //患者
                        paramBean.pAccid= App.getUser_2().getAccId();
                        paramBean.pUserId= App.getUser_2().getUserId();
                        selectSickIntent.putExtra("paramBean",paramBean);
                        startActivity(selectSickIntent);
                        break;
                    case R.id.tv_cancel_follow:
                        //取消关注
                        if (hintDialog==null){
                            hintDialog=new HintDialog(FollowAcivity.this);
                            hintDialog.show();
                            hintDialog.setmTitleText("确认要取消关注？");
                        }else{
                            hintDialog.show();
                        }
                        // The listener is replaced on each tap, so finishClick acts on the row
                        // tapped last; ok does nothing.
                        hintDialog.setOnTxtClick(new HintDialog.OnTxtClick() {
                            @Override
                            public void ok() {

                            }

                            @Override
                            public void finishClick() {
                                hintDialog.dismiss();
                                //点击确认取消关注
                                presenter.deleteFollow(doctorBeans.get(position).getId()+"",FollowAcivity.this,position);
                            }
                        });
                        break;
                }
            }
        });
        // A tap elsewhere on the row opens the same introduction screen as content_layout.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(FollowAcivity.this,DoctorIntroActivity.class);
                intent.putExtra("dId",doctorBeans.get(position).getDUserId());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No clearing here; the result is appended after the rows already shown.
                presenter.getFollowList(App.getUser_2().getUserId(),page,limit,FollowAcivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_title_left:
                finish();
                break;
        }
    }

    @Override
    public void showFollowListSuccess(List<DoctorBean> beans) {
        // Example: after initData, page is 1; a success with 10 rows makes it 2 and leaves more
        // data on. The next load-more asks for page 2, and 4 rows make page 3 and mark the end.
        page++;
        doctorBeans.addAll(beans);
        adapter.notifyDataSetChanged();
        // Only the gesture that is actually running gets finished; on the first load from initView
        // neither state matches.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
            // Load-more is switched back on after every successful refresh.
            refreshLayout.setEnableLoadMore(true);
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(true);
        }
        // A page shorter than limit (10) marks the end. A total that is an exact multiple of 10
        // needs one more, empty request to reach it. A full page after a refresh opens load-more again.
        refreshLayout.setNoMoreData(beans.size()<limit);
    }

    @Override
    public void showDeleteFollow(int position) {
        // Removes the row at the position that was sent with the delete request.
        adapter.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        super.showError();
        // The base error handling runs first, then RefreshUtils gets the refresh layout; page is
        // not moved, so the next attempt asks for the same page.
        RefreshUtils.finishOnError(refreshLayout);
    }
}
