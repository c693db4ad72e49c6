/*
 * Lists the current user's case-history records page by page with pull-to-refresh and load-more,
 * and opens DrugOrderActivity for a record's prescription. initData resets the list and page and
 * asks the presenter, which answers through showGetCaseHistroyListSuccess, appending rows and
 * advancing page, or through showError. Unlike the bill list, data loads once from initView rather
 * than on every resume.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.CaseHistoryBean;
import com.solrazo.chh.mvp.model.CaseHistoryModel;
import com.solrazo.chh.mvp.presenter.contract.CaseHistoryContract;
import com.solrazo.chh.mvp.presenter.impl.CaseHistoryPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.adapter.CaseHistoryAdapter;
import com.solrazo.chh.utils.RefreshUtils;

import java.util.ArrayList;
import java.util.List;

public class CaseHistoryActivity extends BaseActivity<CaseHistoryPresenter> implements View.OnClickListener, CaseHistoryContract.CaseHistroyView {
    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CaseHistoryAdapter adapter;
    /**
     * Backing list given to the adapter; initData clears it and each successful page appends to
     * it.
     */
    private List<CaseHistoryBean> caseHistoryBeans = new ArrayList<>();
    /**
     * Next page to request; reset to 1 by initData and advanced only on success, so a failed
     * load-more retries the same page.
     */
    private int page = 1;
    /**
     * Page size; a shorter reply marks the end of the list.
     */
    private int limit = 10;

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
        // Created before initData runs below, which calls the presenter.
        presenter = new CaseHistoryPresenter(new CaseHistoryModel(), this);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.txt_my_bili));

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManage = new LinearLayoutManager(this);
        layoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManage);

        adapter = new CaseHistoryAdapter(R.layout.item_case_history);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(empty_view);
        empty_view.setFromType(7);
        // Loaded once here, not in onResume, so later changes appear only after a pull to refresh.
        initData();
    }

    private void initData() {
        // Clearing and resetting page keeps a refresh from appending duplicate rows. The adapter
        // holds this list, so it is told at once and no old row stays tappable.
        caseHistoryBeans.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // Re-enables load-more in case the previous list had reached its end.
        refreshLayout.setNoMoreData(false);
        presenter.getCaseHisList(App.getUser_2().getUserId(), page, limit, this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the page advanced by the last success, appending without a reset.
                presenter.getCaseHisList(App.getUser_2().getUserId(), page, limit, CaseHistoryActivity.this);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点击购药
                if (view.getId() == R.id.tv_pay_status) {
                    // The "from" marker and the tapped row's prescripCode go to the drug order
                    // screen; position indexes caseHistoryBeans, the list the adapter shows.
                    Intent intent = new Intent(CaseHistoryActivity.this, DrugOrderActivity.class);
                    intent.putExtra("from", "CaseHistoryActivity");
                    intent.putExtra("prescripCode", caseHistoryBeans.get(position).getPrescripCode());
                    startActivity(intent);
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
    public void showGetCaseHistroyListSuccess(List<CaseHistoryBean> caseHistoryBeanList) {
        // Advanced before appending: once page 1 arrives, the next load-more asks for page 2.
        page++;
        caseHistoryBeans.addAll(caseHistoryBeanList);
        adapter.setNewData(caseHistoryBeans);

        // Only the indicator that started this load is closed; the first load from initView is in
        // neither state.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(true);
        }

        // For example, 3 records with limit 10 turn load-more off until initData resets it.
        if (caseHistoryBeanList.size() < limit) {
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_history;
    }

    @Override
    public void showError() {
        super.showError();
        // Stops any running refresh or load-more indicator after a failed request.
        RefreshUtils.finishOnError(refreshLayout);
    }
}
