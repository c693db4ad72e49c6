/*
 * Lets the user rate and review the bill passed in the intent under "data". The rating bar keeps
 * score current, and the submit button sends the bill code, the user id, the bill's getDuserId
 * value, the score and the trimmed text through EvaluatePresenter. On success it shows a toast and
 * closes the screen.
 */
package com.solrazo.chh.ui.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p.lib.widget.fontview.edittext.FontEditText;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.BillBean;
import com.solrazo.chh.mvp.model.EvaluateModel;
import com.solrazo.chh.mvp.presenter.contract.EvaluateContract;
import com.solrazo.chh.mvp.presenter.impl.EvaluatePresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.widget.SRatingBar;

public class EvaluateActvity extends BaseActivity<EvaluatePresenter> implements View.OnClickListener, EvaluateContract.EvaluateView {
    private View mTitleView;
    private RelativeLayout rl_title_left;
    private TextView tv_title;
    private Button btn_evaluate;
    private SRatingBar ratingbar;
    private FontEditText et_content;
    /**
     * Starts at 5 and is sent as is if the rating bar is never touched.
     */
    private int score = 5;
    private BillBean data;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate because initView looks up the title views inside it.
        mTitleView = View.inflate(this, R.layout.view_title,null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
        // The submit click reads this bill's code and its getDuserId value.
        data = (BillBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = new EvaluatePresenter(new EvaluateModel(), this);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getText(R.string.txt_my_evaluate));
        btn_evaluate = findViewById(R.id.btn_evaluate);
        ratingbar = findViewById(R.id.ratingbar);
        et_content = findViewById(R.id.et_content);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        btn_evaluate.setOnClickListener(this);
        ratingbar.setOnRatngChangeListener(new SRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int rating) {
                // Keeps the latest rating, so submit never has to query the bar.
                score = rating;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.btn_evaluate:
                // Falls back to an empty user id when App.getUser_2() returns null; the score goes
                // as its string form, such as "4".
                presenter.AddEvaluate(data.getBillCode(),App.getUser_2() != null ? App.getUser_2().getUserId() :"",data.getDuserId(),String.valueOf(score),et_content.getText().toString().trim(),this);
                break;
        }
    }

    @Override
    public void showAddEvaluateSuccess() {
        showToast("评价成功");
        // Closes only on success; on failure the screen stays with the user's input.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }
}
