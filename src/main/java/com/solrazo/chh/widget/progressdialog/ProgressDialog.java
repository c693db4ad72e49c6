/*
 * A dialog without a title, built in code: a rounded dark box holding a spinner above one line of
 * white text, which show(message) sets before showing.
 */
package com.solrazo.chh.widget.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框: 转圈和一行提示文字.
 */
public class ProgressDialog extends Dialog {

    private final TextView tv_message;

    public ProgressDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20dp in pixels, used as padding; the corner radius and the gap above the text are half
        // of it.
        int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(pad / 2f);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        tv_message = new TextView(context);
        tv_message.setTextColor(Color.WHITE);
        tv_message.setPadding(0, pad / 2, 0, 0);
        layout.addView(tv_message);
        setContentView(layout);
        // A transparent window lets only the rounded box show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches are ignored; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setMesage(String message) {
        tv_message.setText(message);
    }

    public void show(String message) {
        setMesage(message);
        show();
    }
}
