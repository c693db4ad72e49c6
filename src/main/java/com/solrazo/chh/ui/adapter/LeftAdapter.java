/*
 * Lists DepartmentBean names and highlights the row whose layout position equals mposition with
 * the bar colour, white text and a visible indicator image. Every other row gets a grey
 * background, dark text and no indicator. setCheck moves the highlight and redraws every row.
 */
package com.solrazo.chh.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DepartmentBean;

public class LeftAdapter extends BaseQuickAdapter<DepartmentBean,BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is highlighted until setCheck is called.
     */
    private int mposition;

    public LeftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentBean item) {
        helper.setText(R.id.tv_department, item.getName());


        // Both branches set all three properties because holders are recycled, and a skipped
        // property would keep a previous row's look.
        if (mposition == helper.getLayoutPosition()){
            helper.setBackgroundColor(R.id.ll, mContext.getResources().getColor(R.color.bar_color));
            helper.setTextColor(R.id.tv_department,mContext.getResources().getColor(R.color.white));
            helper.setVisible(R.id.iv_sanjiao,true);
        }else {
            helper.setBackgroundColor(R.id.ll, mContext.getResources().getColor(R.color.font_grey_dan1));
            helper.setTextColor(R.id.tv_department,mContext.getResources().getColor(R.color.black1));
            helper.setVisible(R.id.iv_sanjiao,false);
        }
    }

    /**
     * Any int is accepted, and a value outside the list's positions highlights no row.
     */
    public void setCheck(int position){
        this.mposition = position;
        notifyDataSetChanged();
    }

}
