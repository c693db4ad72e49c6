/*
 * Loads news one page at a time into a RecyclerView inside a pull-to-refresh layout. page always
 * names the next page to request. initData resets it to 1 for the first load and for
 * pull-to-refresh, load-more requests the current value, and each successful response advances it.
 * The presenter replies through showGetNewsSuccess or showError, and each of these closes
 * whichever refresh or load-more is in progress. Item taps open the detail screen with the tapped
 * entry's id, title and image.
 */
package com.solrazo.chh.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.NewsBean;
import com.solrazo.chh.mvp.model.FragmentNewsModel;
import com.solrazo.chh.mvp.presenter.contract.FragmentNewsContract;
import com.solrazo.chh.mvp.presenter.impl.FragmentNewsPresenter;
import com.solrazo.chh.ui.activity.home.NewsDetailsActivity;
import com.solrazo.chh.ui.adapter.HomeNewsAdapter;
import com.solrazo.chh.ui.fragment.base.BaseFragment;
import com.solrazo.chh.utils.RefreshUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯tab：分页的资讯列表
 */
public class FragmentNews extends BaseFragment<FragmentNewsPresenter> implements FragmentNewsContract.FragmentNewsView {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeNewsAdapter adapter;
    /**
     * Handed to the adapter on every success. Item clicks index into this list, so it has to match
     * what the adapter shows.
     */
    private List<NewsBean> newsBeans = new ArrayList<>();
    private int page = 1;
    /**
     * Page size. A response shorter than this marks the end of the data.
     */
    private int limit = 10;

    public static FragmentNews newInstance() {
        Bundle args = new Bundle();
        FragmentNews fragment = new FragmentNews();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setStatusHeight();
        setStatusColor(R.color.bar_color);
        presenter = new FragmentNewsPresenter(new FragmentNewsModel(), this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HomeNewsAdapter(R.layout.item_news);
        recyclerView.setAdapter(adapter);
        initData();
    }

    private void initData() {
        page = 1;
        presenter.getNews(page, limit, mContext);
    }

    @Override
    public void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No reset here, because page already points past the last loaded page.
                presenter.getNews(page, limit, mContext);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions match newsBeans because the adapter receives this same list on every
                // success.
                NewsBean bean = newsBeans.get(position);
                Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("img", bean.getImageUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showGetNewsSuccess(List<NewsBean> list) {
        // 第1页的结果替换列表，之后的页追加
        if (page == 1) {
            newsBeans.clear();
        }
        newsBeans.addAll(list);
        // Example: after page 1 returns 10 items, page becomes 2, so the next load-more asks for
        // page 2.
        page++;
        adapter.setNewData(newsBeans);
        // Only a pending gesture is finished; the first load started from initView is in neither
        // state.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(true);
        }
        // With limit 10, a page of 4 items turns further load-more off, while a full page of 10
        // keeps it on. Each refresh checks this again.
        refreshLayout.setNoMoreData(list.size() < limit);
    }

    @Override
    public void showError() {
        super.showError();
        RefreshUtils.finishOnError(refreshLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }
}
