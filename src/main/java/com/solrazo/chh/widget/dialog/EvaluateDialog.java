/*
 * Shows a centered rating-and-comment dialog and hands the result to a caller-supplied listener on
 * submit. onCreate inflates the layout, and init binds the views so the rating bar keeps the score
 * field current. The submit tap then reads both the text box and that field. The dialog never
 * dismisses itself, so the listener decides when to close it.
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
import android.widget.EditText;
import android.widget.TextView;

import com.p.lib.utils.DensityUtil;
import com.solrazo.chh.R;
import com.solrazo.chh.widget.SRatingBar;

public class EvaluateDialog extends Dialog implements View.OnClickListener {

    private TextView tv_submit;
    private EditText et_content;
    private OnClickListener onClickListener;
    private SRatingBar ratingbar;
    /**
     * Rating as a decimal string, sent with every submit; it stays "5" if the user never moves the
     * rating bar.
     */
    private String score = "5";

    public EvaluateDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public EvaluateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EvaluateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_evaluate);
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        tv_submit = findViewById(R.id.tv_submit);
        et_content = findViewById(R.id.et_content);
        ratingbar = findViewById(R.id.ratingbar);
        ratingbar.setOnRatngChangeListener(new SRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int rating) {
                // Converts the int rating to text, so a rating of 3 becomes "3".
                score = rating + "";
            }
        });
        tv_submit.setOnClickListener(this);
    }

    /**
     * et_content is only assigned in onCreate, so this works only after the dialog has been shown
     * once.
     */
    public void clearContent() {
        et_content.setText("");
    }

    @Override
    public void show() {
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
            case R.id.tv_submit:
                // onClickListener is called without a null check, so setOnClickListener must run
                // before the user can tap submit; the content is trimmed, so "  ok " is sent as
                // "ok".
                onClickListener.submitClick(et_content.getText().toString().trim(), score);
                break;
        }
    }

    public interface OnClickListener {
        void submitClick(String content, String score);
    }

}
