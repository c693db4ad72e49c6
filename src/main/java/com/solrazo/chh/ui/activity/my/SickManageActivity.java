/*
 * List screen for the current user's consulting persons. Each onResume calls initData, which
 * empties the list and asks the presenter for the user's records; showSickListSuccess puts the
 * result into the field and the adapter. Row buttons delete a record or open SickAddActivity in
 * edit mode, and the title button opens it in add mode unless six rows are already shown. A
 * successful delete reloads the list, and coming back from the add screen reloads it through
 * onResume.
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
import com.solrazo.chh.R;
import com.solrazo.chh.bean.Sick;
import com.solrazo.chh.mvp.model.SickManageModel;
import com.solrazo.chh.mvp.presenter.contract.SickManageContract;
import com.solrazo.chh.mvp.presenter.impl.SickManagePresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.adapter.PersonManageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊人
 */
public class SickManageActivity extends BaseActivity<SickManagePresenter> implements View.OnClickListener, SickManageContract.SickManageView {
    private RecyclerView recyclerview;
    private PersonManageAdapter adapter;
    /**
     * After a load this field holds the same list the adapter shows, so the click handler can look
     * rows up by adapter position.
     */
    private List<Sick> data = new ArrayList<Sick>();
    private View mTitleView;
    private RelativeLayout rl_title_left, rl_title_right;
    private TextView tv_info, tv_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate for the same reason as in SickAddActivity: initView and
        // setListener read it.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new SickManagePresenter(new SickManageModel(), this);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        rl_title_right = mTitleView.findViewById(R.id.rl_title_right);
        rl_title_right.setVisibility(View.VISIBLE);
        tv_info = mTitleView.findViewById(R.id.tv_info);
        tv_info.setText("添加");
        tv_info.setTextColor(getResources().getColor(R.color.bar_color));
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText("问诊人信息");


        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        recyclerview.setLayoutManager(manager);
        adapter = new PersonManageAdapter(R.layout.item_person_manage);
        recyclerview.setAdapter(adapter);
        // empty_view is inherited; the adapter shows it whenever the list has no rows.
        adapter.setEmptyView(empty_view);
        empty_view.setFromType(2);
    }

    private void initData() {
        // The list is emptied before each fetch. showSickListSuccess then replaces it with the
        // server result. After a load it is the adapter's own list, so the adapter is told at once.
        data.clear();
        adapter.notifyDataSetChanged();
        // The result arrives through showSickListSuccess.
        presenter.getSickList(App.getUser_2().getUserId(), this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        tv_info.setOnClickListener(this);
        // tv_delete deletes the row's record by id; content_layout or tv_edit opens
        // SickAddActivity with the record as the "sick" extra, which turns that screen into edit
        // mode.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_delete) {
                    presenter.deleteSick(data.get(position).getId(), SickManageActivity.this);
                }else if(view.getId() == R.id.content_layout || view.getId() == R.id.tv_edit){
                    Sick sick = data.get(position);
                    Intent intent = new Intent(SickManageActivity.this, SickAddActivity.class);
                    intent.putExtra("sick", sick);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.tv_info:
                // The limit counts the rows the adapter holds: with 6 rows the toast shows and
                // nothing opens, while with 5 the add screen opens.
                if (adapter.getData().size() >= 6) {
                    showToast("最多可添加6人");
                    return;
                }
                // No "sick" extra is put on this intent, so SickAddActivity opens in add mode.
                Intent intent = new Intent();
                intent.setClass(this, SickAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Reloading here covers both the first display and the return from the add or edit screen.
        super.onResume();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_manage;
    }

    @Override
    public void showSickListSuccess(List<Sick> data) {
        // The parameter hides the field of the same name; the field is reassigned so later
        // position lookups use the list now shown.
        this.data = data;
        adapter.setNewData(this.data);
    }

    @Override
    public void showDeleteSickSuccess() {
        showToast("删除成功");
        initData();
    }
}
