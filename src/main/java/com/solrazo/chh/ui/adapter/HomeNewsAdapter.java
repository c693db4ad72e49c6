/*
 * Binds each NewsBean to a row. Glide loads the image URL into the image view, and text views show
 * the title, content, publisher and publish time, formatted by DateUtil with its Chinese
 * year-month-day pattern.
 */
package com.solrazo.chh.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.p.lib.utils.DateUtil;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.NewsBean;

public class HomeNewsAdapter extends BaseQuickAdapter<NewsBean,BaseViewHolder> {
    public HomeNewsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // Glide is bound to the adapter's context, and loading into a recycled view replaces
        // whatever image an earlier row requested for it.
        Glide.with(mContext).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.tv_news_title,item.getTitle())
                .setText(R.id.tv_content,item.getContent())
                .setText(R.id.tv_hospital_name,item.getPublisher())
                .setText(R.id.tv_push_time, "· " + DateUtil.formatDateStr2Desc(item.getPublisherTime(),DateUtil.dateFormatYMD_CN));
    }
}
