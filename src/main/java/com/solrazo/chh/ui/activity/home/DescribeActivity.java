/*
 * Collects a written symptom description and submits it with the ParamBean received through the
 * intent. The title bar's right-hand text acts as the next-step button: empty input only shows a
 * toast, otherwise the trimmed text goes into paramBean.symptomDesc and is sent by
 * presenter.describe. On success the presenter calls showDescribeSuccess, which shows a
 * single-button hint dialog whose confirm leads to the main screen's message tab.
 */
package com.solrazo.chh.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrazo.chh.R;
import com.solrazo.chh.bean.ParamBean;
import com.solrazo.chh.mvp.model.DescribeModel;
import com.solrazo.chh.mvp.presenter.contract.DescribeContract;
import com.solrazo.chh.mvp.presenter.impl.DescribePresenter;
import com.solrazo.chh.ui.activity.MainActivity;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.utils.FragmentFactory;
import com.solrazo.chh.widget.dialog.HintDialog;

public class DescribeActivity extends BaseActivity<DescribePresenter>
    implements View.OnClickListener, DescribeContract.DescribeView {

  private RelativeLayout rl_title_left;
  private RelativeLayout rl_title_right;
  private TextView tv_info;
  private TextView tv_title;
  private EditText tv_content;
  private ParamBean paramBean;
  private View mTitleView;
  HintDialog hintDialog;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Inflated before super.onCreate so initView can find the title buttons inside it.
    mTitleView = View.inflate(this, R.layout.view_title, null);
    super.onCreate(savedInstanceState);
    setStatusHeight();
    setStartText();
    getToolBarX().setCustomView(mTitleView);

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_describe;
  }

  @Override
  protected void initView() {
    super.initView();
    presenter = new DescribePresenter(new DescribeModel(), this);
    hintDialog = new HintDialog(this);
    // The bean must arrive with the intent, because the submit path writes symptomDesc into it.
    paramBean = (ParamBean) getIntent().getSerializableExtra("paramBean");
    rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
    rl_title_right = mTitleView.findViewById(R.id.rl_title_right);
    // The right slot of the shared title layout is shown here to hold the next-step button.
    rl_title_right.setVisibility(View.VISIBLE);
    tv_title = mTitleView.findViewById(R.id.tv_title);
    tv_title.setText(R.string.txt_describe);
    tv_info = mTitleView.findViewById(R.id.tv_info);
    tv_info.setText("下一步");
    tv_info.setBackground(getResources().getDrawable(R.drawable.tv_finish_shape));
    tv_content = findViewById(R.id.tv_content);

  }

  @Override
  protected void setListener() {
    super.setListener();
    rl_title_left.setOnClickListener(this);
    tv_info.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_title_left:
        finish();
        break;
      case R.id.tv_info:
        String s = tv_content.getText().toString().trim();
        // Trimming first means input of only spaces counts as empty and is rejected.
        if (TextUtils.isEmpty(s)) {
          showToast("请填写病情描述");
          return;
        }
        paramBean.symptomDesc = s;
        // The same bean, now with the description, goes to the presenter; success returns through
        // showDescribeSuccess.
        presenter.describe(paramBean, this);
        break;
    }
  }

  @Override
  public void showDescribeSuccess() {
    // The dialog is shown first, then given its title, text and a single button.
    hintDialog.show();
    hintDialog.setmTitleText("温馨提示");
    hintDialog.setmContentText("等待医生接诊，请返回主页耐心等待~");
    hintDialog.showSingleButton();
    hintDialog.setOnTxtClick(new HintDialog.OnTxtClick() {
      // Closing the dialog only dismisses it and leaves the user on this screen.
      @Override public void finishClick() {
        hintDialog.dismiss();
      }

      // Confirming opens MainActivity on the message tab and finishes this screen.
      @Override public void ok() {
        hintDialog.dismiss();
        Intent intent = new Intent(DescribeActivity.this, MainActivity.class);
        // The flag extra tells MainActivity which tab to select.
        intent.putExtra("flag", FragmentFactory.TAB_MESSAGE);
        startActivity(intent);
        finish();
      }
    });
  }
}
