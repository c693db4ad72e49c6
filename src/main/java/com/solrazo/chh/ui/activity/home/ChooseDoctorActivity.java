/*
 * Lists doctors for the department pair given by the leftID and rightID extras, with paging,
 * pull-to-refresh, keyword search and an optional header holding the department description and a
 * video entry. initView builds the presenter, list and header, then requests the description and
 * the first page. The presenter answers through showDoctroctListSuccess,
 * showDepartmentDescSuccess, showChatIsEndSuccess and showError. The page, name and doctorBeans
 * fields are shared by initData, the search box, load-more and the list callback. Tapping a
 * doctor's ask button stores that doctor in bean before the chat check, because the success
 * callback takes no arguments and reads bean.
 */
package com.solrazo.chh.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.p.lib.view.RecycleViewDivider;
import com.p.lib.widget.fontview.edittext.ClearEditText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.Desc;
import com.solrazo.chh.bean.DoctorBean;
import com.solrazo.chh.bean.ParamBean;
import com.solrazo.chh.mvp.model.ChooseDoctorModel;
import com.solrazo.chh.mvp.presenter.contract.ChooseDoctorContract;
import com.solrazo.chh.mvp.presenter.impl.ChooseDoctorPresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.ui.adapter.DoctorListAdapter;
import com.solrazo.chh.utils.RefreshUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseDoctorActivity extends BaseActivity<ChooseDoctorPresenter>
    implements View.OnClickListener, ChooseDoctorContract.ChooseDoctorView {

  private static final String TAG = ChooseDoctorActivity.class.getSimpleName();

  private RelativeLayout rl_left;
  private ClearEditText et_search;
  private RecyclerView recyclerview;
  private RefreshLayout refreshLayout;

  private List<DoctorBean> doctorBeans = new ArrayList<>();
  private DoctorListAdapter adapter;
  private TextView tv_intro;
  private View headView = null;
  private Desc desc;

  /**
   * Both ids come from the intent and go unchanged into every presenter request; getStringExtra
   * returns null when an extra is absent, replacing these empty defaults.
   */
  private String leftID = "";
  private String rightID = "";

  /**
   * Next page to request: initData and a new search reset it to 1, and only a successful list
   * callback advances it, so a failed load-more retries the same page.
   */
  private int page = 1;
  /**
   * Page size, also the threshold below which a returned page counts as the last one.
   */
  private int limit = 10;
  /** The keyword of the last search; refresh and load-more keep it. */
  private String name = "";
  /**
   * Doctor whose ask button was tapped most recently; showChatIsEndSuccess builds the consultation
   * request from it.
   */
  private DoctorBean bean;
  private RelativeLayout rl_video;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The toolbar is hidden because the layout supplies its own back area, rl_left.
    getToolBarX().hide();
    setStatusHeight();
    setStatusColor(R.color.bar_color);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_choose_deocto;
  }

  @Override
  protected void initView() {
    super.initView();

    leftID = getIntent().getStringExtra("leftID");
    rightID = getIntent().getStringExtra("rightID");

    Log.d(TAG, leftID + " ===== " + rightID);
    presenter = new ChooseDoctorPresenter(new ChooseDoctorModel(), this);

    rl_left = findViewById(R.id.rl_left);
    et_search = findViewById(R.id.et_search);
    recyclerview = findViewById(R.id.recyclerview);
    refreshLayout = findViewById(R.id.refreshLayout);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerview.setLayoutManager(linearLayoutManager);
    recyclerview.addItemDecoration(new RecycleViewDivider(this, DividerItemDecoration.HORIZONTAL));
    adapter = new DoctorListAdapter(R.layout.item_doctor);
    recyclerview.setAdapter(adapter);

    // The header is inflated here but attached only in showDepartmentDescSuccess; its views are
    // looked up now because setListener attaches click listeners to tv_intro and rl_video.
    headView = LayoutInflater.from(this).inflate(R.layout.video_head_layout, null, false);
    tv_intro = headView.findViewById(R.id.tv_intro);
    rl_video = headView.findViewById(R.id.rl_video);
    // The description and the first page are separate requests, so their callbacks may arrive in
    // either order.
    presenter.getDesc(leftID, rightID, this);

    initData();
  }

  /**
   * Restarts from page 1 with an empty list and the current search keyword. Used for the first load
   * and for pull-to-refresh.
   */
  private void initData() {
    // The list is emptied and the adapter notified before the request so old rows disappear at
    // once; name is kept, so a refresh repeats the last search.
    doctorBeans.clear();
    adapter.notifyDataSetChanged();
    page = 1;
    presenter.getDoctorList(leftID, rightID, page, limit, name, this);
  }

  @Override
  protected void setListener() {
    super.setListener();
    rl_left.setOnClickListener(this);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(ChooseDoctorActivity.this, DoctorIntroActivity.class);
        // position is used directly as an index into doctorBeans.
        intent.putExtra("dId", doctorBeans.get(position).getDUserId());
        startActivity(intent);
      }
    });
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The ask button checks through the presenter, using the doctor's and the current user's
        // acc ids, whether a chat has ended; the schedule button opens ArrangeActivity for that
        // doctor.
        if (view.getId() == R.id.tv_ask_doctor) {
          bean = doctorBeans.get(position);
          presenter.chatIsEnd(doctorBeans.get(position).getAccId(), App.getUser_2().getAccId(),
              ChooseDoctorActivity.this);
        } else if (view.getId() == R.id.tv_arrange) {
          Intent intent = new Intent(ChooseDoctorActivity.this, ArrangeActivity.class);
          intent.putExtra("dId", doctorBeans.get(position).getDUserId());
          startActivity(intent);
        }
      }
    });
    rl_video.setOnClickListener(this);
    tv_intro.setOnClickListener(this);

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        initData();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more asks for the page after the last one received, with the search keyword.
        presenter.getDoctorList(leftID, rightID, page, limit, name, ChooseDoctorActivity.this);
      }
    });
    et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Triggers on the keyboard's send action, where keyEvent may be null, or on a hardware
        // Enter key.
        if (actionId == EditorInfo.IME_ACTION_SEND
            || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          // only search once per key press, on key up
          if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_UP) {
            // Key-down is consumed without searching, so one press runs exactly one search on
            // key-up.
            return true;
          }
          doctorBeans.clear();
          adapter.notifyDataSetChanged();
          page = 1;
          // Whitespace-only input becomes an empty keyword, which is sent as is and kept for later
          // refreshes and load-more.
          name = et_search.getText().toString().trim();
          presenter.getDoctorList(leftID, rightID, page, limit, name, ChooseDoctorActivity.this);
          return true;
        }
        return false;
      }
    });
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_left:
        finish();
        break;
      case R.id.tv_intro:
        Intent intent2 = new Intent(ChooseDoctorActivity.this, DepartmentsDetailActivity.class);
        // With both ids set the right one wins, e.g. leftID "3" and rightID "12" opens dep_id
        // "12"; otherwise leftID is sent even if it is empty.
        if (!TextUtils.isEmpty(rightID) && !TextUtils.isEmpty(leftID)) {
          intent2.putExtra("dep_id", rightID);
        } else {
          intent2.putExtra("dep_id", leftID);
        }
        startActivity(intent2);
        break;
      case R.id.rl_video:
        // No video URL shows a toast and opens nothing.
        if (TextUtils.isEmpty(desc.getVideoUrl())) {
          showToast("暂无视频简介");
          return;
        }
        Intent intent = new Intent(ChooseDoctorActivity.this, PlayVideoActivity.class);
        intent.putExtra("videoUrl", desc.getVideoUrl());
        intent.putExtra("title", "科室简介");
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  @Override
  public void showDoctroctListSuccess(List<DoctorBean> doctors) {
    // Advanced before the rows are added: after the first page arrives page becomes 2, which the
    // next load-more requests.
    page++;
    doctorBeans.addAll(doctors);
    adapter.setNewData(doctorBeans);
    // The layout's current state tells which spinner to stop; finishing a refresh also turns
    // load-more back on.
    if (refreshLayout.getState() == RefreshState.Refreshing) {
      refreshLayout.finishRefresh(true);
      refreshLayout.setEnableLoadMore(true);
    } else if (refreshLayout.getState() == RefreshState.Loading) {
      refreshLayout.finishLoadMore(true);
    }
    // A page shorter than limit, e.g. 7 items with limit 10, marks the end of the data; a full
    // page (after a refresh or a new search) opens load-more again.
    refreshLayout.setNoMoreData(doctors.size() < limit);
  }

  @Override
  public void showError() {
    super.showError();
    // After the base error handling, stopping the refresh layout is left to RefreshUtils.
    RefreshUtils.finishOnError(refreshLayout);
  }

  @Override
  public void showDepartmentDescSuccess(Desc desc) {
    // Stored before the null check, so the video click handler reads whatever value arrived last.
    this.desc = desc;
    if (desc == null) return;
    // With neither text nor video the header is never added, so tv_intro and rl_video stay off
    // screen.
    if (TextUtils.isEmpty(desc.getDescription()) && TextUtils.isEmpty(desc.getVideoUrl())) return;
    if (!TextUtils.isEmpty(desc.getDescription())) {
      SpannableString spannableString = new SpannableString("科室简介：" + desc.getDescription());
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffa5a5a5"));
      // The label prefix is five characters, so the grey span covers only the description, e.g.
      // description "abc" gives a length of 8 and a span from 5 to 8.
      spannableString.setSpan(colorSpan,5,spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      tv_intro.setText(spannableString);
    }else {
      tv_intro.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(desc.getVideoUrl())) {
      rl_video.setVisibility(View.VISIBLE);
    }else {
      rl_video.setVisibility(View.GONE);
    }

    adapter.addHeaderView(headView);

  }

  @Override
  public void showChatIsEndSuccess() {
    if (bean == null) return;
    // Status 1 or 3 ends here without navigation; any other status opens SelectSickActivity.
    if (bean.getDoctorStatus() == 1) {
      return;
    } else if (bean.getDoctorStatus() == 3) {
      return;
    }
    Intent intent = new Intent(this, SelectSickActivity.class);
    // ParamBean carries the doctor's and the current user's ids plus the full doctor bean, sent as
    // the "paramBean" extra.
    ParamBean paramBean = new ParamBean();
    paramBean.dAccid = bean.getAccId();
    paramBean.dUserId = bean.getDUserId();
    paramBean.pAccid = App.getUser_2().getAccId();
    paramBean.pUserId = App.getUser_2().getUserId();
    paramBean.doctorBean = bean;
    intent.putExtra("paramBean", paramBean);
    startActivity(intent);
  }

}
