/*
 * Binds one drug row with name, size, price, count and usage text, and switches between a
 * read-only count label and an editable NumLayout stepper with a delete icon. A positive value
 * passed to setFrom forces read-only mode; otherwise the drug's order status decides. Count
 * changes are written into the bean and then reported through the onChangeCountPrice callback with
 * the row's position.
 */
package com.solrazo.chh.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DrugBean;
import com.solrazo.chh.ui.view.NumLayout;

/**
 * 药品列表 Adapter
 */

public class DrugaAdapter extends BaseQuickAdapter<DrugBean, BaseViewHolder> {
    private onChangeCountPrice onChangeCountPrice;

    /**
     * Stays -1 until setFrom is called; any value above zero selects read-only rows.
     */
    private int from = -1;

    public DrugaAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setOnChangeCountPrice(DrugaAdapter.onChangeCountPrice onChangeCountPrice) {
        this.onChangeCountPrice = onChangeCountPrice;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DrugBean item) {
        // The count goes to both tv_num and et_num, so whichever of the two is visible shows it.
        helper.setText(R.id.tv_drug_name, item.getName())
                .setText(R.id.tv_drug_size, item.getSpecifications())
                .setText(R.id.tv_price, "￥" + item.getUnitPrice())
                .setText(R.id.tv_num, "x" + item.getCount())
                .setText(R.id.et_num, item.getCount() + "")
                .setText(R.id.tv_usage, mContext.getString(R.string.txt_drug_way, item.getDosage(), item.getCycle(), item.getUsage()))
                .setText(R.id.tv_notice, "注意事项：" + item.getAttention());
        if (from > 0) {
            helper.setGone(R.id.num_layout, false);
            helper.setGone(R.id.iv_delete, false);
            helper.setGone(R.id.tv_num, true);
        } else {
            NumLayout numLayout = helper.getView(R.id.num_layout);
            // The stepper's upper limit comes from the temporary count, not from the current
            // count.
            numLayout.setMaxNum(item.getTemporaryCount());
            // Status 1 shows the stepper and delete icon and hides the plain count. Any other
            // status does the reverse.
            if (item.getOrderStauts() == 1) {
                helper.setGone(R.id.num_layout, true);
                helper.setGone(R.id.iv_delete, true);
                helper.setGone(R.id.tv_num, false);
            } else {
                helper.setGone(R.id.num_layout, false);
                helper.setGone(R.id.iv_delete, false);
                helper.setGone(R.id.tv_num, true);
            }
            numLayout.setOnChangeListener(new NumLayout.OnChangeListener() {
                @Override
                public void change(int count) {
                    // Writing the count into the bean first means a later rebind shows the new
                    // value.
                    item.setCount(count);
                    onChangeCountPrice.changeCountPrice(count, helper.getLayoutPosition());
                }
            });
            // Registered on every bind in the editable branch, including when the icon is gone.
            helper.addOnClickListener(R.id.iv_delete);
        }
        // Usage and notice are only ever set visible here. For status 1 their visibility is left
        // as the layout or a previous bind had it.
        if (item.getOrderStauts() != 1) {
            helper.setGone(R.id.tv_usage, true);
            helper.setGone(R.id.tv_notice, true);
        }
    }

    public interface onChangeCountPrice {
        void changeCountPrice(int count, int position);
    }
}
