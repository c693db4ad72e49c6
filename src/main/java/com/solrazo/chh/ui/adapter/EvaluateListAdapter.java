/*
 * Binds one review row: it masks the reviewer's name, sets the star rating from the numeric score,
 * formats the creation date and loads the avatar with Glide.
 */
package com.solrazo.chh.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.p.lib.utils.DateUtil;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.EvaluateBean;
import com.solrazo.chh.widget.SRatingBar;

/**
 * 评价列表Adapter
 */

public class EvaluateListAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {
    public EvaluateListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item) {
        SRatingBar srbEvaluate = helper.getView(R.id.ratingbar_evaluate);

        // 只保留姓名最后一个字，其余用*代替
        StringBuffer lastChar = new StringBuffer(item.getpUserName());
        // Keeps only the last character. For a three-character name one character is left, and the
        // loop below adds two stars. An empty name stays empty.
        lastChar.replace(0, Math.max(lastChar.length() - 1, 0), "");

        // One star is added per character after the first, so the masked name keeps the original
        // length. A one-character or empty name gets no stars.
        StringBuffer mask = new StringBuffer();
        for (int i = 1; i < item.getpUserName().length(); i++) {
            mask.append("*");
        }

        // The score arrives as a String. A value that is not a plain integer makes parseInt throw
        // NumberFormatException.
        srbEvaluate.setRating(Integer.parseInt(item.getScore()));
        helper.setText(R.id.tv_patient_name, mask.toString() + lastChar.toString())
                .setText(R.id.tv_time, DateUtil.formatDateStr2Desc(item.getCreateTime(), DateUtil.dateFormatYMD))
                .setText(R.id.tv_evaluate_content, item.getContent());
        ImageView imageView = helper.getView(R.id.iv_patient_head);
        // Glide loads the avatar URL asynchronously into the image view.
        Glide.with(mContext).load(item.getAvatar()).into(imageView);
    }
}
