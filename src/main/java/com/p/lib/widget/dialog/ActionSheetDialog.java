/*
 * Bottom sheet built in code: builder() creates the vertical container, its cancel row and the
 * dialog window, so it must run before addSheetItem or show; each added row is inserted just above
 * the cancel row, with a one-pixel separator before every row after the first.
 */
package com.p.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单, 最下面是"取消". 点击选项回调 which(从1开始的行号)后关闭.
 */
public class ActionSheetDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    /**
     * Holds only the option rows; its size numbers the next row, and separators are not counted.
     */
    private final List<TextView> items = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        int margin = Math.round(8 * density);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFEFEFF4);

        // The cancel row is added first and stays last, because later rows are inserted at
        // childCount - 1.
        TextView cancel = createRow("取消", SheetItemColor.Black.color);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8 dp top margin leaves a gap above the cancel row that shows the container's gray
        // background.
        lp.topMargin = margin;
        content.addView(cancel, lp);

        dialog = new Dialog(context);
        // Window features must be requested before content is set, otherwise the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // A transparent window background drops the default dialog frame; bottom gravity and full
        // width make the sheet span the screen's bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Captured when the row is added, so the second added row always reports 2, whatever rows
        // come later.
        final int which = items.size() + 1;
        TextView row = createRow(text, color.color);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(which);
                dialog.dismiss();
            }
        });
        if (!items.isEmpty()) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            View line = new View(context);
            line.setBackgroundColor(0xFFDDDDDD);
            // Trace: after builder the children are [cancel]; adding A gives [A, cancel]; adding B
            // inserts a line at index 1 and then B at 2, giving [A, line, B, cancel].
            content.addView(line, content.getChildCount() - 1, lp);
        }
        items.add(row);
        content.addView(row, content.getChildCount() - 1);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createRow(String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        // setTextSize(float) is in sp, while minHeight converts 48 dp to pixels using the display
        // density.
        row.setTextSize(17);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setMinHeight(Math.round(48 * context.getResources().getDisplayMetrics().density));
        return row;
    }

    public enum SheetItemColor {
        Black(Color.BLACK);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
