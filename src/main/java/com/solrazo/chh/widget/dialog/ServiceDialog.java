/*
 * Shows a terms-and-privacy consent dialog that can only be answered through its agree and decline
 * buttons. init binds the four tappable views to onClick. onClick forwards agree and decline to
 * the AgreeOnClick callback and opens ProtocolActivity or PrivacyActivity from the stored context
 * for the two document links. Outside taps and the back key are both ignored, and neither button
 * dismisses the dialog itself, so the caller's callback must close it.
 */
package com.solrazo.chh.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.p.lib.utils.DensityUtil;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.home.PrivacyActivity;
import com.solrazo.chh.ui.activity.home.ProtocolActivity;

public class ServiceDialog extends Dialog implements View.OnClickListener {

    private TextView tv_no_agree;
    private TextView tv_agree;
    /**
     * Must be set before the buttons are tapped, since onClick calls it without a null check.
     */
    private AgreeOnClick agreeOnClick;
    private TextView tv_service_name;
    private TextView tv_priavte_name;
    /**
     * Kept from the constructor because onClick needs a Context to start the two document
     * activities; every constructor sets it.
     */
    private Context mContext;

    public void setAgreeOnClick(AgreeOnClick agreeOnClick) {
        this.agreeOnClick = agreeOnClick;
    }

    public ServiceDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    public ServiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected ServiceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_service);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        tv_no_agree = findViewById(R.id.tv_no_agree);
        tv_agree = findViewById(R.id.tv_agree);
        tv_service_name = findViewById(R.id.tv_service_name);
        tv_priavte_name = findViewById(R.id.tv_priavte_name);
        tv_no_agree.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        tv_service_name.setOnClickListener(this);
        tv_priavte_name.setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the width and gravity below are applied
        // after the layout is inflated.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // With screenWidth 1080, integer division gives 1080 * 6 / 7 = 925.
        lp.width = DensityUtil.screenWidth * 6 / 7;
        getWindow().setAttributes(lp);
        Log.d("ServiceDialog", "show dialog ~~~");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_agree:
                agreeOnClick.noAgreeClick();
                break;
            case R.id.tv_agree:
                agreeOnClick.agreeClick();
                break;
            case R.id.tv_service_name:
                // The dialog is not dismissed here, so it is still showing when the user comes
                // back from the document screen.
                mContext.startActivity(new Intent(mContext, ProtocolActivity.class));
                break;
            case R.id.tv_priavte_name:
                mContext.startActivity(new Intent(mContext, PrivacyActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back key is ignored; the user has to agree or decline.
    }

    public interface AgreeOnClick {
        void noAgreeClick();

        void agreeClick();
    }

}
