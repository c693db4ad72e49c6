/*
 * Lets the user edit their name: the current name arrives in the "name" intent extra and pre-fills
 * the field, and the title bar's confirm button sends the trimmed text with the signed-in user's
 * id through AlterNamePresenter. When the presenter reports success through showAlterNameSuccess,
 * the new name is stored on the user held by App and returned to the caller as an activity result
 * under the same "name" key, after which the screen closes.
 */
package com.solrazo.chh.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrazo.chh.R;
import com.solrazo.chh.bean.User;
import com.solrazo.chh.mvp.model.AlterNameModel;
import com.solrazo.chh.mvp.presenter.contract.AlterNameContract;
import com.solrazo.chh.mvp.presenter.impl.AlterNamePresenter;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.base.BaseActivity;

/**
 * 修改姓名
 */

public class AlterNameActivity extends BaseActivity<AlterNamePresenter> implements View.OnClickListener,
        AlterNameContract.AlterNameView {
    private RelativeLayout rl_title_left;
    private RelativeLayout rl_title_right;
    private TextView tv_title;
    private TextView tv_info;
    private View mTitleView;

    private EditText edit_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate so it is set if the base class's creation path calls
        // initView, which reads it.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }

    @Override
    protected void initView() {
        super.initView();
        String name = getIntent().getStringExtra("name");
        // The presenter is bound to this activity as its view, so its success callback arrives at
        // showAlterNameSuccess.
        presenter = new AlterNamePresenter(new AlterNameModel(), this);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        rl_title_right = mTitleView.findViewById(R.id.rl_title_right);
        rl_title_right.setVisibility(View.VISIBLE);
        tv_info = mTitleView.findViewById(R.id.tv_info);
        tv_info.setText("确认");
        tv_info.setBackground(getResources().getDrawable(R.drawable.tv_finish_shape));
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setText("修改姓名");
        edit_name = findViewById(R.id.edit_name);
        edit_name.setText(name);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        rl_title_right.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_name;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.rl_title_right:
                String name = edit_name.getText().toString().trim();
                // Trimming first means a name of only spaces is also rejected, and nothing is
                // sent.
                if (TextUtils.isEmpty(name)) {
                    showToast("姓名不能为空！");
                    return;
                }
                // The request is keyed by the current App user's id; the result comes back only
                // through the view callback.
                presenter.updateUser(App.getUser_2().getUserId(), name, this);
                break;
        }
    }

    @Override
    public void showAlterNameSuccess() {
        // Reads the field again rather than keeping the sent value, so an edit made after
        // confirming would be the one stored.
        String name = edit_name.getText().toString().trim();
        User user = App.getUser_2();
        user.setUsername(name);
        App.setUser(user);
        Intent intent = new Intent();
        // The caller gets the trimmed name under "name" with RESULT_OK; finish follows, so the
        // result is delivered on return.
        intent.putExtra("name", edit_name.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }
}
