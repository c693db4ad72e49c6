/*
 * First registration step. It shows the service-terms dialog on open; declining closes the screen
 * at once. It then validates a phone number and asks the presenter whether that number may
 * register. When the check passes, showRegisterCheck requests an SMS code. showSmsSendSuccess then
 * opens VerifyCodeActivity with the phone in the "phone" extra and closes this screen.
 */
package com.solrazo.chh.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p.lib.utils.RegexUtils;
import com.p.lib.widget.fontview.edittext.ClearEditText;
import com.solrazo.chh.R;
import com.solrazo.chh.mvp.model.RegisterModel;
import com.solrazo.chh.mvp.presenter.contract.RegisterContract;
import com.solrazo.chh.mvp.presenter.impl.RegisterPresener;
import com.solrazo.chh.ui.activity.base.BaseActivity;
import com.solrazo.chh.widget.dialog.ServiceDialog;

public class RegisterActivity extends BaseActivity<RegisterPresener> implements View.OnClickListener,RegisterContract.RegisterView{
    private View mTitleView;
    private TextView tv_title;
    private ImageView iv_left;
    private RelativeLayout rl_title_left;
    private RelativeLayout rl_title_right;
    private ClearEditText et_phone;
    private TextView      tv_next;
    private ServiceDialog serviceDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate so the title view exists when initView looks up its
        // children.
        mTitleView =   View.inflate(this, R.layout.view_title,null);
        super.onCreate(savedInstanceState);
        setStatusHeight();
        setStartText();
        getToolBarX().setCustomView(mTitleView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        // The terms dialog appears as soon as the view is built, before the user can type.
        serviceDialog=new ServiceDialog(this);
        serviceDialog.show();
        // The presenter reports back through the RegisterView callbacks of this activity.
        presenter=new RegisterPresener(new RegisterModel(),this);
        iv_left       = mTitleView.findViewById(R.id.iv_left);
        rl_title_left       = mTitleView.findViewById(R.id.rl_title_left);
        rl_title_right       = mTitleView.findViewById(R.id.rl_title_right);
        tv_title       = mTitleView.findViewById(R.id.tv_title);
        // Only the back area of the shared title bar stays active.
        tv_title.setVisibility(View.INVISIBLE);
        rl_title_right.setVisibility(View.INVISIBLE);
        et_phone        = findViewById(R.id.et_phone);
        tv_next         = findViewById(R.id.tv_next);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rl_title_left.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        // Next is enabled only while the trimmed phone is non-blank.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
                    tv_next.setEnabled(false);
                }else {
                    tv_next.setEnabled(true);
                }
            }
        });

        serviceDialog.setAgreeOnClick(new ServiceDialog.AgreeOnClick() {
            @Override
            public void noAgreeClick() {
                // Refusing the terms dismisses the dialog and leaves registration entirely.
                serviceDialog.dismiss();
                finish();
            }

            @Override
            public void agreeClick() {
                // Agreeing only dismisses the dialog; the form stays usable.
                serviceDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        String phone=et_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.tv_next:
                // The format is checked locally before any request is sent.
                if(!RegexUtils.checkMobile(phone)){
                    showToast(getString(R.string.hint_eror_phone));
                    return;
                }
                // A passing check continues in showRegisterCheck, which requests the SMS code.
                presenter.registerCheck(phone,RegisterActivity.this);
                break;
                default:
                    break;
        }
    }


    @Override
    protected void onDestroy() {
        // The dialog is cancelled before the activity goes away, and the reference is cleared.
        serviceDialog.cancel();
        serviceDialog=null;
        super.onDestroy();
    }

    @Override
    public void showSmsSendSuccess() {
        showToast("验证码发送成功");
        Intent intent = new Intent(RegisterActivity.this, VerifyCodeActivity.class);
        // The next screen receives the phone under the "phone" key; finish keeps this screen off
        // the back stack.
        intent.putExtra("phone", et_phone.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    @Override
    public void showRegisterCheck() {
        // The phone is re-read from the field, so it is whatever the field holds when the check
        // returns.
        presenter.getSmsCode(et_phone.getText().toString().trim(), this);
    }
}
