/*
 * Shows a centered contact dialog offering an online-service entry, two phone entries and a close
 * icon. init binds all four views to onClick. The close icon dismisses the dialog directly, while
 * the other three each forward to their own method on the OnClickListener callback without closing
 * the dialog. Outside taps do not cancel it.
 */
package com.solrazo.chh.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.p.lib.utils.DensityUtil;
import com.solrazo.chh.R;

public class SickServiceDialog extends Dialog implements View.OnClickListener {

    private LinearLayout ll_call_phone;
    private ImageView iv_dismiss;
    private ConstraintLayout cl_online_service;
    private LinearLayout ll_call_phone1;
    /**
     * Called from onClick with no null check, so it must be set before the online-service or phone
     * entries can be tapped.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public SickServiceDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public SickServiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SickServiceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_sick_service);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        cl_online_service = findViewById(R.id.cl_online_service);
        ll_call_phone = findViewById(R.id.ll_call_phone);
        ll_call_phone1 = findViewById(R.id.ll_call_phone1);
        iv_dismiss = findViewById(R.id.iv_dismiss);
        cl_online_service.setOnClickListener(this);
        ll_call_phone.setOnClickListener(this);
        ll_call_phone1.setOnClickListener(this);
        iv_dismiss.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so the params are set on the window after its
        // content exists.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Integer division: a screenWidth of 1080 gives 925, leaving 1/7 of the screen as margin
        // split around the centered window.
        lp.width = DensityUtil.screenWidth * 6 / 7;
        getWindow().setAttributes(lp);
        Log.d("ServiceDialog", "show dialog ~~~");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dismiss:
                // The only tap handled inside the class; everything else is left to the callback.
                dismiss();
                break;
            case R.id.cl_online_service:
                onClickListener.ServiceClick();
                break;
            case R.id.ll_call_phone:
                onClickListener.CallPhoneClick();
                break;
            // The second phone entry has its own callback, so the caller can tell the two entries
            // apart.
            case R.id.ll_call_phone1:
                onClickListener.CallPhoneClick1();
                break;
        }
    }

    public interface OnClickListener {
        void ServiceClick();

        void CallPhoneClick();

        void CallPhoneClick1();
    }

}
