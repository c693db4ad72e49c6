/*
 * Shows each Sick as a row with name, age, weight suffixed with "kg" and sex. The delete, edit and
 * content areas are registered for child clicks, so the host's listener can tell which action was
 * tapped by the clicked view id.
 */
package com.solrazo.chh.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.Sick;

public class PersonManageAdapter extends BaseQuickAdapter<Sick,BaseViewHolder> {

    public PersonManageAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, Sick item) {
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_age, item.getAge()).setText(R.id.tv_widget, item.getWeight() + "kg").addOnClickListener(R.id.tv_delete).addOnClickListener(R.id.tv_edit)
        .addOnClickListener(R.id.content_layout);
        // Sex code 1 shows 男 (male); any other value, including 0, shows 女.
        if (item.getSex() == 1)
            helper.setText(R.id.tv_sex,"男");
        else
            helper.setText(R.id.tv_sex, "女");
    }


}
