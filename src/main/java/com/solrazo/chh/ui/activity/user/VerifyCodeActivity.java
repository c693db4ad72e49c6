/*
 * Registration step where the user enters the SMS code sent to the phone passed in the intent,
 * plus an optional invite code. A 60-second TimeCount starts as soon as the views are set up and
 * keeps the resend label grey and unclickable until it ends; a successful resend restarts it. Next
 * asks VerifyCodePresenter to check the code. On success, showVerifySmsSuccess forwards the phone,
 * code and invite code to RegisterIDCardActivity and closes this screen.
 */
package com.solrazo.chh.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p.lib.widget.fontview.edittext.ClearEditText;
import com.solrazo.chh.R;
import com.solrazo.chh.mvp.model.RegisterModel;
import com.solrazo.chh.mvp.presenter.contract.RegisterContract;
import com.solrazo.chh.mvp.presenter.impl.VerifyCodePresenter;
import com.solrazo.chh.ui.activity.base.BaseActivity;

public class VerifyCodeActivity extends BaseActivity<VerifyCodePresenter> implements View.OnClickListener,RegisterContract.VerifyCodeView {
    private TextView  tv_next, tv_show_phone,txt_get_sms_code,tv_title;
    private ClearEditText et_key;
    private EditText et_invite_code;
    private RelativeLayout rl_title_left,rl_title_right;
    private ImageView iv_left;
    private String phone = "";
    private TimeCount time;
    private View mTitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate, so the title view already exists for any initView call
        // made during base creation.
        mTitleView = View.inflate(this, R.layout.view_title, null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);

    }


    @Override
    protected void initView() {
        super.initView();
        // The presenter gets this activity as its view, which is how showSmsSendSuccess and
        // showVerifySmsSuccess get called.
        presenter = new VerifyCodePresenter(new RegisterModel(), this);
        phone = getIntent().getStringExtra("phone");
        iv_left = mTitleView.findViewById(R.id.iv_left);
        rl_title_left = mTitleView.findViewById(R.id.rl_title_left);
        rl_title_right = mTitleView.findViewById(R.id.rl_title_right);
        tv_title = mTitleView.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.INVISIBLE);
        rl_title_right.setVisibility(View.INVISIBLE);
        et_invite_code = findViewById(R.id.et_invite_code);
        et_key = findViewById(R.id.et_key);
        tv_next = findViewById(R.id.tv_next);
        txt_get_sms_code = findViewById(R.id.txt_get_sms_code);
        // 60000 ms in total with 1000 ms ticks, started at once to match the text below that tells
        // the user a code was already sent to phone.
        time =new TimeCount(60000, 1000);
        time.start();

        tv_show_phone = findViewById(R.id.tv_show_phone);
        tv_show_phone.setText("验证码已发送"+phone);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        txt_get_sms_code.setOnClickListener(this);
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables Next only while the trimmed code is non-empty. onClick still checks
                // again, because nothing here disables Next before the first edit.
                if (TextUtils.isEmpty(et_key.getText().toString().trim())) {
                    tv_next.setEnabled(false);
                } else {
                    tv_next.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Read on every click, though only the Next branch uses it.
        String key_word = et_key.getText().toString().trim();
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.tv_next:
                if (TextUtils.isEmpty(key_word)) {
                    showToast(getString(R.string.hint_null_phone_key));
                } else {
                    presenter.verifyCode(phone, key_word, this);
                }
                break;

            case R.id.txt_get_sms_code:
                // Sends the code again. The label is unclickable while ticking, so this fires only
                // after a countdown has finished.
                presenter.getSmsCode(phone, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showSmsSendSuccess() {
        showToast("验证码发送成功");
        // Restarting greys out and locks the label again for another 60 s.
        time.start();
    }

    @Override
    public void showVerifySmsSuccess() {
        Intent intent = new Intent(this, RegisterIDCardActivity.class);
        intent.putExtra("phone", phone);
        // The extra keys, spelled verifiyCode included, must match what RegisterIDCardActivity
        // reads. The code is trimmed, but the invite code is passed as typed and may be empty.
        intent.putExtra("verifiyCode", et_key.getText().toString().trim());
        intent.putExtra("shareCode", et_invite_code.getText().toString());
        startActivity(intent);
        // Finishing removes this step from the back stack, so Back from the ID step does not
        // return here.
        finish();
    }

    class TimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时的时间
         * @param countDownInterval 时间间隔
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txt_get_sms_code.setTextColor(getResources().getColor(R.color.font_grey));
            txt_get_sms_code.setClickable(false);
            // Whole seconds, rounded down: 59400 ms shows 59s, and 999 ms would show 0s.
            txt_get_sms_code.setText("已发送(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            txt_get_sms_code.setText("获取验证码");
            txt_get_sms_code.setClickable(true);
            txt_get_sms_code.setTextColor(getResources().getColor(R.color.bar_color));
        }
    }

    @Override
    public void finish() {
        // onFinish first restores the label text, colour and clickability, then cancel stops
        // further ticks, so no tick updates the views after closing.
        time.onFinish();
        time.cancel();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels again for destruction that does not pass through finish, such as the system
        // destroying the activity.
        time.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_phone_key;
    }
}
