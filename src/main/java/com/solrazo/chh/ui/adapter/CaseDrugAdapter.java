/*
 * Shows each DrugBean as one line of text. For example, id 2, spec 10g and count 3 give "2.<name>
 * 规格:  10g*3".
 */
package com.solrazo.chh.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DrugBean;

public class CaseDrugAdapter  extends BaseQuickAdapter<DrugBean, BaseViewHolder> {


    public CaseDrugAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugBean item) {
        helper.setText(R.id.tv1,item.getId() +"."+item.getName() +"   "+"规格:  "+item.getSpecifications()+"*"+item.getCount());

    }
}
