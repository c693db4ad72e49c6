/*
 * Binds each BillBean to a bill row. billStatus chooses the status text and whether the action
 * button and the evaluate label appear. After that the shared fields, price and doctor avatar are
 * filled in, and clicks on both actions go to the adapter's child-click listener.
 */
package com.solrazo.chh.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.BillBean;

public class BillAdapter extends BaseQuickAdapter<BillBean, BaseViewHolder> {


    public BillAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, BillBean item) {
        String status = "";
        // Only codes 0, 1, 3 and 4 are handled. Any other value leaves the status text empty and
        // does not touch the btn or tv_evaluate visibility, so both keep whatever the recycled row
        // last had.
        switch (item.getBillStatus()) {
            // Codes 0 and 1 both show btn, with different labels, and hide tv_evaluate; code 3
            // hides both.
            case 0:
                status = mContext.getString(R.string.txt_wait_pay);
                helper.setText(R.id.btn, R.string.txt_go_pay);
                helper.setVisible(R.id.btn, true);
                helper.setVisible(R.id.tv_evaluate, false);
                break;
            case 1:
                status = mContext.getString(R.string.txt_account_paid);
                helper.setText(R.id.btn, R.string.txt_go_inquiry);
                helper.setVisible(R.id.btn, true);
                helper.setVisible(R.id.tv_evaluate, false);
                break;
            case 3:
                status = mContext.getString(R.string.txt_canceled_canc);
                helper.setVisible(R.id.btn, false);
                helper.setVisible(R.id.tv_evaluate, false);
                break;
            case 4:
                status = mContext.getString(R.string.txt_finish);
                helper.setVisible(R.id.btn, false);
                // isEvalute is compared with the string "1", which also handles null. "1" shows
                // the white 我要评价 prompt on the filled background; any other value, null included,
                // shows 已评价 in black.
                if ("1".equals(item.getIsEvalute())) {
                    helper.setVisible(R.id.tv_evaluate, true);
                    helper.setText(R.id.tv_evaluate, "我要评价");
                    helper.setTextColor(R.id.tv_evaluate, mContext.getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.tv_evaluate,R.drawable.tv_evaluate);
                } else {
                    helper.setVisible(R.id.tv_evaluate, true);
                    helper.setText(R.id.tv_evaluate, "已评价");
                    helper.setTextColor(R.id.tv_evaluate, mContext.getResources().getColor(R.color.font_black));
                    helper.setBackgroundRes(R.id.tv_evaluate,R.drawable.txt_copy_bg);
                }

                break;
            default:
                break;
        }



        helper.setText(R.id.tv_title, item.getDtitle())
                .setText(R.id.tv_doctor_name, item.getDname())
                .setText(R.id.tv_desk, item.getDdeptName())
                .setText(R.id.tv_price, "￥" + item.getBillAmount())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_order_number, item.getBillCode())
                .setText(R.id.tv_bill_status, status);


        // If the avatar fails to load, head_default is shown instead.
        RequestOptions options = new RequestOptions().error(R.mipmap.head_default).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getAvatar()).apply(options).into((ImageView) helper.getView(R.id.iv_head));
        helper.addOnClickListener(R.id.btn)
                .addOnClickListener(R.id.tv_evaluate);
    }
}
