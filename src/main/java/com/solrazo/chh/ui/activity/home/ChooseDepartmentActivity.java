/*
 * Lets the user pick a department at two levels: a left list of top-level departments and a right
 * list of their children, topped by a header row labelled 不限. The presenter fetches the department
 * list, and showGetDepartmentListSuccess fills both lists, starting on the first department, or on
 * the second when the from extra is 0. Tapping a left item swaps in that department's children.
 * Tapping a child opens ChooseDoctorActivity with leftID and the child's id, and tapping the
 * header opens it with leftID and an empty rightID. leftID and rightList hold the current left
 * selection and have to match what the right adapter shows, because child clicks index into
 * rightList.
 */
package com.solrazo.chh.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.p.lib.view.RecycleViewDivider;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DepartmentBean;
import com.solrazo.chh.mvp.model.ChooseDepartmentModel;
import com.solrazo.chh.mvp.presenter.contract.ChooseDepartmentContract;
import com.solrazo.chh.mvp.presenter.impl.ChooseDepartmentPresenter;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.adapter.LeftAdapter;
import com.solrazo.chh.ui.adapter.RightAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线问诊--->选择科室
 *
 */
public class ChooseDepartmentActivity extends BaseActivity<ChooseDepartmentPresenter> implements View.OnClickListener, ChooseDepartmentContract.ChooseDepartmentView {

    private RelativeLayout rl_title_left;
    private TextView tv_title;
    ImageView iv_sanjiao;
    private View mTitleView;

    private RecyclerView mRvLeft;
    private RecyclerView mRvRight;

    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;

    /**
     * Replaced by the presenter's list in showGetDepartmentListSuccess. Left-list clicks index
     * into it, so it must stay the same list that leftAdapter shows.
     */
    private List<DepartmentBean> data = new ArrayList<>();
    private String leftID;
    /**
     * Read from the from extra, or -1 when the extra is absent. Only 0 changes behaviour, by
     * preselecting the second department.
     */
    private int from = -1;
    private List<DepartmentBean.Children> rightList;

    TextView tv_department;
    View view;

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
        from = getIntent().getIntExtra("from", -1);
        presenter = new ChooseDepartmentPresenter(new ChooseDepartmentModel(), this);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.choose_department));
        mRvLeft = findViewById(R.id.rv_left);
        mRvRight = findViewById(R.id.rv_right);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLeft.setLayoutManager(manager);
        mRvLeft.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));

        mRvRight.setLayoutManager(manager1);

        leftAdapter = new LeftAdapter(R.layout.item_department);
        rightAdapter = new RightAdapter(R.layout.item_department1);

        // The header row is inflated from the same layout as the child rows so that it lines up
        // with them; its text and marker are kept in fields so that the header can be clicked and
        // re-marked later.
        view = LayoutInflater.from(this).inflate(R.layout.item_department1, null);
        tv_department = view.findViewById(R.id.tv_department);
        tv_department.setText("不限");
        iv_sanjiao = view.findViewById(R.id.iv_sanjiao);

        rightAdapter.addHeaderView(view);

        mRvLeft.setAdapter(leftAdapter);
        mRvRight.setAdapter(rightAdapter);
        // Throughout this screen, a check of -1 goes together with a visible iv_sanjiao on the
        // header; that pair marks 不限 as the current choice, while a checked child hides the header
        // marker.
        rightAdapter.setCheck(-1);    //默认为-1
        iv_sanjiao.setVisibility(View.VISIBLE);
        initData();


    }

    /**
     * The old list is cleared before a new request; the presenter reports back through
     * showGetDepartmentListSuccess.
     */
    private void initData() {
        data.clear();
        presenter.getDepartmentList(this);
    }

    @Override
    protected void setListener() {
        super.setListener();

        rl_title_left.setOnClickListener(this);
        tv_department.setOnClickListener(this);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching department resets the right side to the 不限 state, records the new
                // leftID and rightList, and scrolls the new children back to the top.
                rightAdapter.setCheck(-1);
                iv_sanjiao.setVisibility(View.VISIBLE);
                leftID = data.get(position).getId();
                leftAdapter.setCheck(position);

                rightList = data.get(position).getChildren();
                rightAdapter.setNewData(rightList);
                mRvRight.scrollToPosition(0);
            }
        });
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // rightList is the list last given to rightAdapter, so position picks the tapped
                // child, and that child's id goes out as rightID.
                rightAdapter.setCheck(position);
                iv_sanjiao.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(ChooseDepartmentActivity.this, ChooseDoctorActivity.class);
                intent.putExtra("leftID", leftID)
                        .putExtra("rightID", rightList.get(position).id);
                startActivity(intent);


            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_inquiry;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.tv_department:
                iv_sanjiao.setVisibility(View.VISIBLE);
                rightAdapter.setCheck(-1);
                // A header tap means no child restriction: rightID is sent as an empty string
                // along with the current leftID.
                Intent intent = new Intent(ChooseDepartmentActivity.this, ChooseDoctorActivity.class);
                intent.putExtra("leftID", leftID)
                        .putExtra("rightID", "");
                startActivity(intent);

                break;
        }
    }

    @Override
    public void showGetDepartmentListSuccess(List<DepartmentBean> data) {
        // Expects at least one department, and at least two when from is 0, since entries 0 and 1
        // are read directly. The first department becomes the initial left selection.
        this.data = data;
        leftID = data.get(0).getId();
        rightList = data.get(0).getChildren();
        leftAdapter.setNewData(data);
        rightAdapter.setNewData(data.get(0).getChildren());

        // With from 0, this does what a tap on the second left item does: it clears the child
        // check, shows the header marker, and loads the second department's children. With
        // departments A and B, for example, the right list first gets A's children and is then
        // replaced by B's.
        if (from == 0) {
            rightAdapter.setCheck(-1);
            iv_sanjiao.setVisibility(View.VISIBLE);
            leftID = data.get(1).getId();
            leftAdapter.setCheck(1);
            rightList = data.get(1).getChildren();
            rightAdapter.setNewData(rightList);
            mRvRight.scrollToPosition(0);
        }
    }
}
