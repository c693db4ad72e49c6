/*
 * Binds each AddressBean to a row with receiver, phone and full address, plus a default checkbox.
 * A checkbox click reports the address id and row position through OnCheckedChangeListener. Clicks
 * on the delete and edit icons go to the adapter's child-click listener.
 */
package com.solrazo.chh.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.p.lib.widget.checkbox.FontCheckBox;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.AddressBean;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public AddressAdapter(int layoutResId) {
        super(layoutResId);
    }
    /**
     * Must be set before any default checkbox is clicked, because the click handler calls it
     * without a null check.
     */
    private  OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener{
         void onCheckedChanged(String id,int postion);
    }
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // The address text is getPca() followed directly by getAddress(), with no separator.
        helper.setText(R.id.tv_name, item.getReceiverName())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_address, item.getPca() + item.getAddress());

        final FontCheckBox cb_set_default = helper.getView(R.id.cb_set_default);
            cb_set_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   onCheckedChangeListener.onCheckedChanged(item.getId(),helper.getAdapterPosition());
                }
            });

        // Checkbox and tag are both set on every bind, so a recycled row does not keep the earlier
        // item's default state. Only isDefault 1 counts as default.
        if (item.getIsDefault() == 1) {
            cb_set_default.setChecked(true);
            helper.setGone(R.id.tv_default, true);
        } else {
            cb_set_default.setChecked(false);
            helper.setGone(R.id.tv_default, false);
        }
        helper.addOnClickListener(R.id.iv_address_delete)
                .addOnClickListener(R.id.iv_address_edit);
    }
}
