/*
 * Binds each DoctorBean to a doctor card. doctorStatus chooses the label, text colour and
 * background of tv_ask_doctor. Then name, title, department, specialty, score, service count and
 * price are filled in, and the avatar loads with head_default as the fallback.
 */
package com.solrazo.chh.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DoctorBean;

public class DoctorListAdapter  extends BaseQuickAdapter<DoctorBean, BaseViewHolder> {
    public DoctorListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, DoctorBean item) {

        // Status 1 and 2 share the active colour and shape and differ only in text (离开 or 问医生).
        // Any other status, 0 included, shows 休息 in grey.
        if (item.getDoctorStatus()==1) {
            helper.setText(R.id.tv_ask_doctor,"· 离开");
            ((TextView) helper.getView(R.id.tv_ask_doctor)).setTextColor(mContext.getResources().getColor(R.color.bar_color));
            helper.getView(R.id.tv_ask_doctor).setBackgroundResource(R.drawable.tv_ask_shape);
        } else if (item.getDoctorStatus()==2){
            helper.setText(R.id.tv_ask_doctor,"· 问医生");
            ((TextView) helper.getView(R.id.tv_ask_doctor)).setTextColor(mContext.getResources().getColor(R.color.bar_color));
            helper.getView(R.id.tv_ask_doctor).setBackgroundResource(R.drawable.tv_ask_shape);
        }else {
            helper.setText(R.id.tv_ask_doctor,"· 休息");
            ((TextView) helper.getView(R.id.tv_ask_doctor)).setTextColor(mContext.getResources().getColor(R.color.font_grey));
            helper.getView(R.id.tv_ask_doctor).setBackgroundResource(R.drawable.tv_ask_gray_shape);
        }
        // Clicks on tv_arrange and tv_ask_doctor reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_arrange).addOnClickListener(R.id.tv_ask_doctor);
        // Score and service count are joined with "" so that setText gets a string and never reads
        // the value as a resource id, even if the getter returns an int.
        helper.setText(R.id.tv_doctor_name, item.getDoctorName())
                .setText(R.id.tv_doctor_title, item.getDoctorTitle())
                .setText(R.id.tv_doctor_dept, item.getDoctorDeptName())
                .setText(R.id.tv_merit,"擅长:"+item.getDoctorSpec())
                .setText(R.id.tv_good_evaluate,""+item.getDoctorScore())
                .setText(R.id.tv_service_num,""+item.getDoctorServiceCount())
                .setText(R.id.tv_service_price,TextUtils.isEmpty(item.getDoctorServicePrice())?"￥0.00":"￥"+item.getDoctorServicePrice());
        RequestOptions options = new RequestOptions().error(R.mipmap.head_default).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getDoctorAvatar()).apply(options).into((ImageView) helper.getView(R.id.iv_head));
    }
}
