/*
 * Shows a centered confirm dialog with a title, a message and either a two-button row or a single
 * button. onCreate inflates the layout, and init binds the views and routes their taps to onClick.
 * onClick dismisses on cancel and forwards every other tap to the OnTxtClick callback. The text
 * setters and showSingleButton touch views bound in onCreate, so they are meant for use after the
 * first show().
 */
package com.solrazo.chh.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p.lib.utils.DensityUtil;
import com.solrazo.chh.R;

public class HintDialog extends Dialog implements View.OnClickListener {

    private TextView mContentText;
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    private TextView mCancelText;
    private TextView mFinishText;
    private TextView mTitleText;

    public void setOnTxtClick(OnTxtClick onTxtClick) {
        this.onTxtClick = onTxtClick;
    }

    /**
     * Receives the finish and single-button taps; onClick calls it without a null check, so it
     * must be set before those buttons can be tapped.
     */
    private OnTxtClick onTxtClick;

    public HintDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public HintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HintDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_hint);
        // Taps outside the dialog do not close it; inside the class, only the cancel button
        // dismisses it.
        setCanceledOnTouchOutside(false);
        init();
    }


    private void init() {
        mTitleText = findViewById(R.id.tv_dialog_title);
        mContentText = findViewById(R.id.tv_dialog_content);
        mCancelText = findViewById(R.id.tv_cancel);
        mFinishText = findViewById(R.id.tv_finish);
        ll_one = findViewById(R.id.ll_one);
        ll_two = findViewById(R.id.ll_two);
        mCancelText.setOnClickListener(this);
        mFinishText.setOnClickListener(this);
        // ll_one is wired here even while hidden. It only becomes tappable after showSingleButton()
        // makes it visible.
        ll_one.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so the gravity and width below are applied after
        // the layout has been inflated.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Integer division: a screenWidth of 1080 gives 6480 / 7 = 925.
        lp.width = DensityUtil.screenWidth * 6 / 7;
        getWindow().setAttributes(lp);
        Log.d("ServiceDialog", "show dialog ~~~");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_finish:
                // Finish does not dismiss the dialog; the callback decides whether to close it.
                onTxtClick.finishClick();
                break;
            case R.id.ll_one:
                onTxtClick.ok();
                break;
        }
    }

    /**
     * Switches to one-button mode by showing ll_one and removing ll_two from the layout; no method
     * switches back.
     */
    public void showSingleButton() {
        ll_one.setVisibility(View.VISIBLE);
        ll_two.setVisibility(View.GONE);
    }

    public void setFinishText(String finishText) {
        mFinishText.setText(finishText);
    }

    public void setCancelText(String cancelText) {
        mCancelText.setText(cancelText);
    }

    public void setmTitleText(String title) {
        mTitleText.setText(title);
    }


    public void setmContentText(String mContentText) {
        this.mContentText.setText(mContentText);
    }

    public interface OnTxtClick {
        void ok();

        void finishClick();
    }
}
