/*
 * Binds one followed doctor as a row. The row shows a status badge whose text, color and
 * background depend on the doctor status, the doctor's profile and service figures, and an avatar
 * loaded through Glide with a default head image on error. Four views register child clicks so
 * that the hosting screen can react to each one.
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

import java.util.List;

/**
 * 关注医生列表
 */

public class FollowAdapter extends BaseQuickAdapter<DoctorBean, BaseViewHolder> {

    /**
     * The initial list is passed straight to the base adapter.
     */
    public FollowAdapter(int layoutResId, List<DoctorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, DoctorBean item) {
        // Statuses 1 and 2 share the bar_color text and the tv_ask_shape background and differ
        // only in their label. Status 3 uses the grey font and the gray background. Any other
        // status leaves the badge as the layout or an earlier bind set it.
        switch (item.getDoctorStatus()) {
            case 1:
                helper.setText(R.id.tv_ask_doctor, "· 离开");
                ((TextView) helper.getView(R.id.tv_ask_doctor)).setTextColor(mContext.getResources().getColor(R.color.bar_color));
                helper.getView(R.id.tv_ask_doctor).setBackgroundResource(R.drawable.tv_ask_shape);
                break;
            case 2:
                helper.setText(R.id.tv_ask_doctor, "· 问医生");
                ((TextView) helper.getView(R.id.tv_ask_doctor)).setTextColor(mContext.getResources().getColor(R.color.bar_color));
                helper.getView(R.id.tv_ask_doctor).setBackgroundResource(R.drawable.tv_ask_shape);
                break;
            case 3:
                helper.setText(R.id.tv_ask_doctor, "· 休息");
                ((TextView) helper.getView(R.id.tv_ask_doctor)).setTextColor(mContext.getResources().getColor(R.color.font_grey));
                helper.getView(R.id.tv_ask_doctor).setBackgroundResource(R.drawable.tv_ask_gray_shape);
                break;
        }
        // All four go to the item-child listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.tv_cancel_follow)
                .addOnClickListener(R.id.tv_ask_doctor)
                .addOnClickListener(R.id.content_layout)
                .addOnClickListener(R.id.tv_look_arrange);
        helper.setText(R.id.tv_doctor_name, item.getDoctorName())
                .setText(R.id.tv_doctor_title, item.getDoctorTitle())
                .setText(R.id.tv_doctor_dept, item.getDoctorDeptName())
                .setText(R.id.tv_merit, "擅长:" + item.getDoctorSpec())
                .setText(R.id.tv_good_evaluate, item.getDoctorScore())
                .setText(R.id.tv_service_num, item.getDoctorServiceCount())
                .setText(R.id.tv_service_price, TextUtils.isEmpty(item.getDoctorServicePrice()) ? "￥0.00" : "￥" + item.getDoctorServicePrice());
        // On a load error the default head image is shown. The image is center-cropped, and both
        // the original and the transformed results are cached on disk.
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.head_default).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);

        ImageView imageView = helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.getDoctorAvatar()).apply(requestOptions).into(imageView);
    }
}
