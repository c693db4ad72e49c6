/*
 * Lists the current user's patients in a two-column grid, lets one be chosen, and forwards the
 * incoming ParamBean with pInquiryId set to DescribeActivity. Every onResume clears the list and
 * asks the presenter again, so a patient added through SickAddActivity appears on return.
 * showSickListSuccess appends a blank Sick as the last entry, marks the first entry as chosen and
 * hands the list to the adapter. Clicking an item of type 2 opens SickAddActivity; clicking any
 * other item records its id.
 */
package com.solrazo.chh.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.ParamBean;
import com.solrazo.chh.bean.Sick;
import com.solrazo.chh.mvp.model.SickManageModel;
import com.solrazo.chh.mvp.presenter.contract.SickManageContract;
import com.solrazo.chh.mvp.presenter.impl.SickManagePresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.activity.my.SickAddActivity;
import com.solrazo.chh.ui.adapter.SelectSickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectSickActivity extends BaseActivity<SickManagePresenter> implements View.OnClickListener, SickManageContract.SickManageView {

    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title;
    private TextView tv_info;
    private RelativeLayout rl_title_right;
    private ParamBean paramBean;
    private RecyclerView recyclerview;
    private SelectSickAdapter sickAdapter;
    /**
     * showSickListSuccess replaces this list with the presenter's list, and the same list is given
     * to the adapter, so click positions index into it directly.
     */
    private List<Sick> data = new ArrayList<>();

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
        presenter = new SickManagePresenter(new SickManageModel(), this);
        paramBean = (ParamBean) getIntent().getSerializableExtra("paramBean");
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        rl_title_right = mTitleView.findViewById(R.id.rl_title_right);
        // The right side of the title bar holds the next button, which leads to DescribeActivity.
        rl_title_right.setVisibility(View.VISIBLE);
        tv_info = mTitleView.findViewById(R.id.tv_info);
        tv_info.setText(R.string.txt_next);
        tv_info.setBackground(getResources().getDrawable(R.drawable.tv_finish_shape));
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(R.string.txt_select_sick);
        recyclerview = findViewById(R.id.recyclerview);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(mLayoutManager);
        sickAdapter = new SelectSickAdapter(data);
        recyclerview.setAdapter(sickAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // The old entries are cleared and the adapter notified before the request, so stale
        // patients are not shown while the list loads.
        data.clear();
        sickAdapter.notifyDataSetChanged();
        presenter.getSickList(App.getUser_2().getUserId(), this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        tv_info.setOnClickListener(this);
        sickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (data.get(position).getItemType() == 2) {
                    // The count includes the add entry: 6 patients plus that entry refuse adding.
                    if (sickAdapter.getData().size() > 6) {
                        showToast("最多可添加6人");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(SelectSickActivity.this, SickAddActivity.class);
                    startActivity(intent);
                } else {
                    // The clicked patient's id becomes pInquiryId, and changeState marks that
                    // position as chosen.
                    paramBean.pInquiryId = data.get(position).getId();
                    sickAdapter.changeState(position);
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
            case R.id.tv_info:
                // Moving on needs a non-empty patient id; otherwise a toast says the patient
                // cannot be empty.
                if (paramBean != null && !TextUtils.isEmpty(paramBean.pInquiryId)) {
                    Intent intent = new Intent(SelectSickActivity.this, DescribeActivity.class);
                    intent.putExtra("paramBean", paramBean);
                    startActivity(intent);
                } else {
                    showToast("就诊人不能为空");
                }
                break;
        }
    }

    @Override
    public void showSickListSuccess(List<Sick> data) {
        this.data = data;
        // With two patients the list becomes three entries, position 0 is marked, and its id
        // becomes pInquiryId, so next works without a click.
        this.data.add(new Sick());
        if (this.data.size() > 0) {
            sickAdapter.changeState(0);
            paramBean.pInquiryId = this.data.get(0).getId();
        }
        // The adapter gets the same list object held in data, so later clicks and size checks see
        // the blank entry too.
        sickAdapter.setNewData(this.data);
    }

    @Override
    public void showDeleteSickSuccess() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_sick;
    }
}
