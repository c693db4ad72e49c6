/*
 * Placeholder view for empty lists: it inflates an image and a message line, and setFromType picks
 * both from a numeric screen code. Codes 1 to 7 cover empty messages, patients, shipping
 * addresses, followed doctors, bills, orders and medical records. Any other code leaves the view
 * as the layout inflated it.
 */
package com.solrazo.chh.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrazo.chh.R;

public class EmptyDefultLayout extends LinearLayout {
    private TextView tv_empty_content;
    private ImageView iv_empty;
    public EmptyDefultLayout(Context context) {
        super(context);
        init(context);
    }

    public EmptyDefultLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyDefultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_empty,this);
        tv_empty_content=findViewById(R.id.tv_empty_content);
        iv_empty=findViewById(R.id.iv_empty);

    }


    /**
     * Only codes 1 to 7 change anything. For example, 2 shows the patient image with a note that
     * no patient has been added, and 9 falls to default and changes nothing.
     */
    public void setFromType(int type) {
        switch (type){
            case 1:
                // The image is set as the view's background rather than its source, so it is
                // scaled to the view's bounds.
                iv_empty.setBackgroundResource(R.mipmap.perch_message);
                tv_empty_content.setText("您暂时还没有任何消息~");
                break;
            case 2:
                iv_empty.setBackgroundResource(R.mipmap.perch_jzr);
                tv_empty_content.setText("您暂时还没有添加就诊人~");
                break;
            case 3:
                iv_empty.setBackgroundResource(R.mipmap.perch_address);
                tv_empty_content.setText("您暂时还没添加收货地址~");
                break;
            case 4:
                iv_empty.setBackgroundResource(R.mipmap.perch_follow);
                tv_empty_content.setText("您暂时还没关注任何医生~");
                break;
            case 5:
                iv_empty.setBackgroundResource(R.mipmap.perch_order);
                tv_empty_content.setText("您暂时还没有账单~");
                break;
            // Codes 5, 6 and 7 share the same order image and differ only in their text.
            case 6:
                iv_empty.setBackgroundResource(R.mipmap.perch_order);
                tv_empty_content.setText("您暂时还没有订单~");
                break;
            case 7:
                iv_empty.setBackgroundResource(R.mipmap.perch_order);
                tv_empty_content.setText("您暂时还没有病历~");
                break;
            default:
                break;

        }
    }
}
