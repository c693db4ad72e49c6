/*
 * Binds each ServiceBean to a row with its name and icon resource, and registers the whole item
 * layout for child clicks so the host's item-child click listener can react to taps.
 */
package com.solrazo.chh.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.ServiceBean;

public class HomeServiceAdapter extends BaseQuickAdapter<ServiceBean,BaseViewHolder> {
    public HomeServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceBean item) {
        helper.setText(R.id.tv_service_name, item.getName())
                .setImageResource(R.id.iv_icon,item.getIcon());
        helper.addOnClickListener(R.id.ll_service_item);
    }
}
