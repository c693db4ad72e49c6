/*
 * Shows one doctor's profile screen. The id from the starting intent goes to the presenter, and
 * the doctor's detail comes back through showDoctorDetailSuccess, which stores it in data and
 * draws it with initData. initData then asks for the first page of reviews. Each review page
 * arrives in showGetEvaluateListSuccess, which appends it and advances page, and the footer's
 * load-more asks for the next page. Following, asking a question and playing the intro video all
 * read data, so they wait for the detail. Asking runs two presenter checks in turn before the
 * payment screen opens, and a floating ask panel opens or closes as the scroll view moves.
 */
package com.solrazo.chh.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.p.lib.utils.Utils;
import com.p.lib.view.RecycleViewDivider;
import com.p.lib.view.SlideUpLinearLayout;
import com.p.lib.widget.scrollview.StickHeadScrollView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.EvaluateBean;
import com.solrazo.chh.bean.ParamBean;
import com.solrazo.chh.bean.api.PageBean;
import com.solrazo.chh.mvp.model.DoctorIntroModel;
import com.solrazo.chh.mvp.presenter.contract.DoctorIntroContract;
import com.solrazo.chh.mvp.presenter.impl.DoctorIntroPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.activity.my.BillActivity;
import com.solrazo.chh.ui.adapter.EvaluateListAdapter;
import com.solrazo.chh.utils.RefreshUtils;
import com.solrazo.chh.widget.FoldTextView;
import com.solrazo.chh.widget.dialog.HintDialog;
import com.solrazo.chh.widget.flowlayout.FlowAdapter;
import com.solrazo.chh.widget.flowlayout.FlowList;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：医生简介
 */
public class DoctorIntroActivity extends BaseActivity<DoctorIntroPresenter> implements View.OnClickListener, DoctorIntroContract.DoctorIntroView {
    /**
     * Doctor id read from the "dId" extra in initView and sent once to fetch the detail.
     */
    private String dId;
    /**
     * Custom title bar inflated in onCreate; the back button and the title text are looked up
     * inside it, not in the content layout.
     */
    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title;

    private TextView iv_quiz;                                   //提问按钮
    private StickHeadScrollView scrollView;                     //滑动控件
    /**
     * Panel holding the ask button; the scroll listener in setListener opens and closes it.
     */
    private SlideUpLinearLayout slideUpLinearLayout;
    /**
     * Used only to load more reviews; pull-down refresh is turned off in initView.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    //医生信息:
    private ImageView iv_head;                                  //医生头像
    private TextView tv_doctor_name;                            //医生姓名
    private TextView tv_doctor_title;                           //医生职称
    private TextView tv_departments_name;                       //科室名称
    private TextView tv_praise_num;                             //好评度
    private TextView tv_on_line_num;                            //线上接诊量
    private TextView tv_follow;                                 //文字:关注
    private ImageView iv_follow;                                //加号
    private ImageView iv_video;                                 //播放
    private TextView tv_evaluate_count;                         //评价数量
    private FoldTextView fold_textview;                         //简介:
    private FlowList flowLayout;
    private MyFlowAdapter myFlowAdapter;
    private List<String> flowList = new ArrayList<>();
    private EvaluateListAdapter evaluateAdapter;
    /**
     * Every review loaded so far, across all pages; each new page is appended here and the whole
     * list is handed to the adapter again.
     */
    private List<EvaluateBean> evaluates = new ArrayList<>();       //评论集合
    /**
     * Stays null until showDoctorDetailSuccess stores the detail; onClick and the load-more
     * listener check it before reading it.
     */
    private DoctorBean data;                                        //医生mode
    /**
     * page is the 1-based page to request next and goes up by one after each successful review
     * page; limit is the page size and also the end test, since a page shorter than limit stops
     * further loading.
     */
    private int page = 1, limit = 5;
    /**
     * Set from getIsAttention in initData, then flipped only by the follow and unfollow success
     * callbacks; the follow button uses it to choose between adding and deleting.
     */
    private boolean isFollow;                                       //是否关注
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate; initView and setListener look up views inside it, so it
        // has to exist before they run.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_intro;
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter is built here, before the detail request at the end of this method uses
        // it.
        this.presenter = new DoctorIntroPresenter(new DoctorIntroModel(), this);
        dId = getIntent().getStringExtra("dId");
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);


        //医生信息:
        iv_head = findViewById(R.id.iv_head);
        tv_doctor_name = findViewById(R.id.tv_doctor_name);
        tv_doctor_title = findViewById(R.id.tv_doctor_title);
        tv_departments_name = findViewById(R.id.tv_departments_name);
        tv_praise_num = findViewById(R.id.tv_praise_num);
        tv_on_line_num = findViewById(R.id.tv_on_line_num);
        tv_follow = findViewById(R.id.tv_follow);
        iv_follow = findViewById(R.id.iv_follow);
        iv_video = findViewById(R.id.iv_video);
        tv_evaluate_count = findViewById(R.id.tv_evaluate_count);
        fold_textview = findViewById(R.id.fold_textview);
        iv_quiz = findViewById(R.id.iv_quiz);
        scrollView = findViewById(R.id.scrollview);
        slideUpLinearLayout = findViewById(R.id.sul_quiz);
        slideUpLinearLayout.toggle();
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only load-more is wanted on this screen; the first page of reviews is requested by
        // initData, not by a pull-down refresh.
        refreshLayout.setEnableRefresh(false);
        recyclerView = findViewById(R.id.recyclerview);
        flowLayout = findViewById(R.id.flow);


        //设置recyclerview
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        evaluateAdapter = new EvaluateListAdapter(R.layout.item_evaluate);
        recyclerView.setAdapter(evaluateAdapter);

        //请求数据
        presenter.getDoctorDetail(dId + "", App.getUser_2().getUserId(), this);

    }

    //刷新页面
    private void initData() {
        // Nothing is drawn if the detail callback handed over no doctor.
        if (data == null) return;
        tv_title.setText(data.getDoctorName());

        //设置标签
        myFlowAdapter = new MyFlowAdapter(data.getTags());
        flowLayout.setAdapter(myFlowAdapter);
        //判断视频是否为空
        if (TextUtils.isEmpty(data.getVideoUrl())){
            iv_video.setVisibility(View.GONE);
        }else {
            iv_video.setVisibility(View.VISIBLE);
        }
        // Status 1, and any value other than 1 or 2, grey out the ask button and disable it. Only
        // status 2 gets the theme colour and the text with wait count, name and price.
        if (data.getDoctorStatus() == 1) {             //医生离开
            iv_quiz.setText("医生离开");
            iv_quiz.setBackgroundColor(getResources().getColor(R.color.font_grey));
            iv_quiz.setEnabled(false);
        } else if (data.getDoctorStatus() == 2) {      //医生在线
            iv_quiz.setBackgroundColor(getResources().getColor(R.color.bar_color));
            // An empty price falls back to ￥0.00; a price of "30" shows as ￥30. The price fills
            // the doctor_stauts format together with the wait count and the name.
            String status = getString(R.string.doctor_stauts, data.getWaitCount(), data.getDoctorName(),
                    TextUtils.isEmpty(data.getDoctorServicePrice()) ? "￥0.00" : "￥" + data.getDoctorServicePrice());
            iv_quiz.setText(status);
        } else {                                          //休息中
            iv_quiz.setText("·休息中");
            iv_quiz.setBackgroundColor(getResources().getColor(R.color.font_grey));
            iv_quiz.setEnabled(false);
        }
        //医生信息
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.head_default)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide crops the avatar to fill the view, keeps both the source and the resized image in
        // its disk cache, and shows head_default if loading fails.
        Glide.with(this).load(data.getDoctorAvatar()).apply(options).into(iv_head);
        tv_doctor_name.setText(data.getDoctorName());
        tv_doctor_title.setText(data.getDoctorTitle());
        tv_departments_name.setText(data.getDoctorDeptName());
        tv_praise_num.setText("好评度：" + data.getDoctorScore());
        tv_on_line_num.setText("线上接诊量：" + data.getDoctorServiceCount());
        myFlowAdapter.notifyData();
        fold_textview.setText(data.getDoctorInfoDesc());

        // An attention value of 0 means not followed; any other value counts as followed.
        if (data.getIsAttention() == 0) {
            isFollow = false;
        } else {
            isFollow = true;
        }
        initFollow();
        //查询医生评价
        presenter.getEvaluateList(data.getDUserId(), page, limit, this);
    }

    /**
     * Redraws the follow button from isFollow: when followed it shows 已关注 and hides the plus icon,
     * otherwise it shows 关注 with the icon visible.
     */
    private void initFollow() {
        if (isFollow) {
            tv_follow.setText("已关注");
            iv_follow.setImageResource(R.mipmap.icon_add_follow);
            iv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setText("关注");
            iv_follow.setImageResource(R.mipmap.icon_add_follow);
            iv_follow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        iv_quiz.setOnClickListener(this);                                           //提问
        tv_follow.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        // Opens the ask panel when the view scrolls back toward the top and closes it when the
        // view scrolls further down.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Both offsets are turned from pixels into dp before they are compared. An old
                // offset of 300 px and a new one of 200 px give cur below old, so a closed panel
                // opens. Equal offsets take the else branch and close an open panel.
                float old = DensityUtil.px2dp(oldScrollY);                              //组件滑动之前的值 高度
                float cur = DensityUtil.px2dp(scrollY);                                 //组件滑动后的值  高度

                if (cur < old) {                                                    //向上滑动
                    // The isOpend checks keep the same open or close from being posted again on
                    // every scroll event.
                    if (!slideUpLinearLayout.isOpend()) {
                        slideUpLinearLayout.postOpen();
                    }
                } else {                                                            //向下滑动
                    if (slideUpLinearLayout.isOpend()) {
                        slideUpLinearLayout.postClose();
                    }
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Reviews are asked for by the doctor's id, known once the detail has arrived.
                if (data == null) {
                    refreshLayout.finishLoadMore(false);
                    return;
                }
                // page already points at the next page, because each successful page raised it.
                presenter.getEvaluateList(data.getDUserId(), page, limit, DoctorIntroActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Until the doctor's detail has arrived there is no one to follow, ask or watch.
        if (data == null && v.getId() != R.id.rl_title_left) return;
        switch (v.getId()) {
            case R.id.rl_title_left:                     //返回
                finish();
                break;
            case R.id.iv_quiz:                           //提问
                if (Utils.isFastClick()) return;
                // Asking is a chain: chatIsEnd2 runs first; on success showChatIsEnd2Success runs
                // chatIsEnd; on its success showChatIsEndSuccess opens the payment screen. A
                // chatIsEnd2 failure shows a dialog instead.
                presenter.chatIsEnd2(data.getDUserId(), App.getUser_2().getUserId(), this);
                break;
            case R.id.tv_follow:                         //关注点击
                // isFollow is not flipped here; showAddFollowSuccess or showDeleteFollowSuccess
                // updates it once the server answers.
                if (isFollow) {
                    presenter.deleteFollow(App.getUser_2().getUserId(), data.getDUserId(), this);
                } else {
                    presenter.addFollow(App.getUser_2().getUserId(), data.getDUserId(), this);
                }
                break;
            case R.id.iv_video:                         //视频
                Intent intent = new Intent(this, PlayVideoActivity.class);
                // Reachable only while the play button is visible, and initData shows it only for
                // a non-empty video address.
                intent.putExtra("videoUrl", data.getVideoUrl());
                intent.putExtra("title", "医生简介");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showGetEvaluateListSuccess(PageBean<EvaluateBean> data) {
        // Records are added to those already held, so the list grows page by page, and setNewData
        // receives the whole list each time.
        evaluates.addAll(data.getRecords());
        page++;
        // The count shown is the server's total, not the size of the list held here.
        tv_evaluate_count.setText(getResources().getString(R.string.evaluate_count, data.getTotal()));
        evaluateAdapter.setNewData(evaluates);
        // Only a load-more in progress is finished; the first page, requested by initData, arrives
        // while the layout is idle.
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(true);
        }
        // A short page marks the end. With limit 5, a page of 3 records turns off further loading,
        // while a full page of 5 leaves it on. When the total is a multiple of 5, the end is found
        // by one more request that returns an empty page.
        if (data.getRecords().size() < limit) {
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void showError() {
        super.showError();
        RefreshUtils.finishOnError(refreshLayout);
    }

    @Override
    public void showAddFollowSuccess() {
        showToast("关注成功");
        isFollow = true;
        initFollow();
    }

    @Override
    public void showChatIsEndSuccess() {
        // Builds the parameters for the payment screen: the doctor's accid and user id from data,
        // the patient's from the logged-in user, and the whole doctor bean.
        Intent intent = new Intent(this, QuizAlipayActivity.class);
        ParamBean bean = new ParamBean();
        bean.dAccid = data.getAccId();
        bean.dUserId = data.getDUserId();
        bean.pAccid = App.getUser_2().getAccId();
        bean.pUserId = App.getUser_2().getUserId();
        bean.doctorBean = data;
        intent.putExtra("paramBean", bean);
        startActivity(intent);
    }

    @Override
    public void showChatIsEnd2Success() {
        // Second step of the ask chain: chatIsEnd runs with both accids, and its success lands in
        // showChatIsEndSuccess.
        presenter.chatIsEnd(data.getAccId(), App.getUser_2().getAccId(), this);
    }

    @Override
    public void showChatIsEnd2Failure(String msg) {
        // Shows the message from the failed check; the dialog's finish action opens the bill
        // screen and then closes the dialog.
        final HintDialog hintDialog = new HintDialog(this);
        hintDialog.show();
        hintDialog.setmTitleText(msg);
        hintDialog.setOnTxtClick(new HintDialog.OnTxtClick() {
            @Override
            public void finishClick() {
                startActivity(new Intent(DoctorIntroActivity.this, BillActivity.class));
                hintDialog.dismiss();
            }

            @Override
            public void ok() {

            }
        });
    }

    @Override
    public void showDeleteFollowSuccess() {
        showToast("取消关注");
        isFollow = false;
        initFollow();
    }

    @Override
    public void showDoctorDetailSuccess(DoctorBean data) {
        // Stored before initData runs, since initData, the click handlers and load-more all read
        // this field.
        this.data = data;
        initData();
    }


    /**
     * Turns each of the doctor's labels into an item_label view that shows its specLabel text, for
     * the tag flow layout.
     */
    class MyFlowAdapter extends FlowAdapter<DoctorBean.Label> {

        public MyFlowAdapter(List<DoctorBean.Label> datas) {
            super(datas);
        }

        @Override
        public View createView(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, parent, false);
            return view;
        }

        @Override
        public void convert(View view, DoctorBean.Label item) {
            TextView textView = view.findViewById(R.id.name);
            textView.setText(item.specLabel);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
