/*
 * Renders each drug order as a row with a status label, totals and action buttons, and nests a
 * DrugaAdapter list of the order's drugs inside it. Button clicks go to the library's item-child
 * listener. Delete taps and count changes inside the nested list are forwarded through this
 * adapter's own two callbacks, tagged with the order's position. Both callbacks are read only at
 * the moment a nested delete or count change happens, so they are set from outside before the user
 * can interact with a row.
 */
package com.solrazo.chh.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DrugOrderBean;

/**
 * 药品订单Adapter
 */

public class DrugOrderAdapter extends BaseQuickAdapter<DrugOrderBean, BaseViewHolder> {
    /**
     * The OnItemClickListener type declared below hides the library's type of the same name inside
     * this class. The setter above it is therefore an overload and does not replace the library's
     * item click listener.
     */
    private OnItemClickListener onItemClickListener;
    private onChangePrice onChangePrice;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DrugOrderAdapter.onChangePrice getOnChangePrice() {
        return onChangePrice;
    }

    public void setOnChangePrice(DrugOrderAdapter.onChangePrice onChangePrice) {
        this.onChangePrice = onChangePrice;
    }

    public DrugOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override

    protected void convert(final BaseViewHolder helper, DrugOrderBean item) {
        String status = "";
        // setGone(id, true) shows a view and false removes it from layout. Status 1 shows cancel
        // and pay, status 3 shows only received, and statuses 4 and 5 show only delete. Status 2
        // only hides ll_lead. Any other value changes no visibility and leaves the status text
        // empty.
        switch (item.getOrderStatus()) {
            case 1:
                status = "待付款";
                helper.setGone(R.id.ll_lead, true);
                helper.setGone(R.id.btn_cancel_order, true);
                helper.setGone(R.id.btn_received, false);
                helper.setGone(R.id.btn_pay, true);
                helper.setGone(R.id.btn_delete_order, false);
                break;
            case 2:
                status = "已付款";
                helper.setGone(R.id.ll_lead, false);
                break;
            case 3:
                status = "已发货";
                helper.setGone(R.id.ll_lead, true);
                helper.setGone(R.id.btn_cancel_order, false);
                helper.setGone(R.id.btn_pay, false);
                helper.setGone(R.id.btn_delete_order, false);
                helper.setGone(R.id.btn_received, true);
                break;
            case 4:
                status = "已完成";
                helper.setGone(R.id.ll_lead, true);
                helper.setGone(R.id.btn_cancel_order, false);
                helper.setGone(R.id.btn_pay, false);
                helper.setGone(R.id.btn_delete_order, true);
                helper.setGone(R.id.btn_received, false);
                break;
            case 5:
                status = "已取消";
                helper.setGone(R.id.ll_lead, true);
                helper.setGone(R.id.btn_cancel_order, false);
                helper.setGone(R.id.btn_pay, false);
                helper.setGone(R.id.btn_delete_order, true);
                helper.setGone(R.id.btn_received, false);
                break;

        }
        // The order_sundry format string receives the item count and the delivery price, which is
        // concatenated into a String first.
        String totalSundry = mContext.getString(R.string.order_sundry, item.getTotalCount(), item.getDeliveryPrice() + "");
        helper.setText(R.id.tv_order_status, status)
                .setText(R.id.tv_order_number, item.getOrderCode())
                .setText(R.id.tv_total_price, "￥" + item.getTotalPrice())
                .setText(R.id.tv_order_sundry, totalSundry);
        // These button clicks reach whatever OnItemChildClickListener the owner set on this
        // adapter, not the two custom callbacks below.
        helper.addOnClickListener(R.id.btn_cancel_order)
                .addOnClickListener(R.id.btn_delete_order)
                .addOnClickListener(R.id.btn_received)
                .addOnClickListener(R.id.btn_pay);

        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // A new nested adapter and layout manager are built on every bind, so the inner list
        // always shows this order's detailList. Its from field stays at -1, which keeps
        // DrugaAdapter in its editable branch.
        DrugaAdapter drugaAdapter = new DrugaAdapter(R.layout.item_drug);
        recyclerView.setAdapter(drugaAdapter);
        drugaAdapter.setNewData(item.getDetailList());

        // 子列表的触摸事件交给外层条目处理
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the outer row's result means that when the row consumes the event, the
                // inner RecyclerView's own touch handling is skipped.
                return helper.itemView.onTouchEvent(event);
            }
        });
        drugaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int childPosition) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // The order index comes from getAdapterPosition, taken at click time,
                        // while the drug index is the position inside the nested list.
                        onItemClickListener.onDelete(view, helper.getAdapterPosition(), childPosition);
                        break;
                }
            }
        });

        // The outer row's getLayoutPosition is read when the count changes. The arguments reach
        // changePrice in the order count, drug position, order position.
        drugaAdapter.setOnChangeCountPrice(new DrugaAdapter.onChangeCountPrice() {
            @Override
            public void changeCountPrice(int count, int drugPosition) {
                // onChangePrice must be set before any count can change.
                onChangePrice.changePrice(count, drugPosition, helper.getLayoutPosition());
            }
        });
    }

    /**
     * Positions arrive order first, then drug, which is the reverse of changePrice below.
     */
    public interface OnItemClickListener {
        void onDelete(View view, int orderPosition, int drugPosition);
    }

    public interface onChangePrice {
        void changePrice(int count, int drugPosition, int orderPosition);
    }
}
