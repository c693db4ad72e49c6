/*
 * Binds each LeadBean to a row of the given layout, showing its name and icon resource, and
 * registers the card view for child clicks so the host's item-child click listener receives taps
 * on it.
 */
package com.solrazo.chh.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.LeadBean;

public class HomeLeadAdapter extends BaseQuickAdapter<LeadBean,BaseViewHolder> {
    public HomeLeadAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeadBean item) {
        helper.setText(R.id.tv_lead_name,item.getName())
                .setImageResource(R.id.iv_icon,item.getIcon());
        helper.addOnClickListener(R.id.card_view);
    }
}
