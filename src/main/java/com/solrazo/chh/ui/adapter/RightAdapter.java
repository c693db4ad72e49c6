/*
 * Lists the Children entries of a department by name and shows the indicator image on the single
 * row chosen through setCheck, redrawing every row when the choice changes.
 */
package com.solrazo.chh.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DepartmentBean;

public class RightAdapter extends BaseQuickAdapter<DepartmentBean.Children,BaseViewHolder> {

    private int mposition;

    public RightAdapter(int layoutResId) {
        super(layoutResId);

        // Because of the minus-one offset below, this initial -1 matches layout position 0, so
        // that row shows the indicator until setCheck is called.
        mposition = -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentBean.Children item) {
        helper.setText(R.id.tv_department, item.name);

        // The stored index is one less than the layout position: setCheck(0) marks layout position
        // 1, and setCheck(2) marks position 3.
        if (mposition == helper.getLayoutPosition() - 1){
            helper.setVisible(R.id.iv_sanjiao, true);
        }else {
            helper.setVisible(R.id.iv_sanjiao,false);
        }
    }

    public void setCheck(int position){
        this.mposition = position;
        notifyDataSetChanged();
    }


}
