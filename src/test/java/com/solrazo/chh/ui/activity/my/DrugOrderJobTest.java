/*
 * Drives DrugOrderActivity against the test server, both for one prescription's orders, chosen
 * through the from and prescripCode extras, and for all of the user's orders opened from
 * MainActivity. Each test logs in and waits until count reports the expected number of loaded
 * orders. It then reads order rows through row and the drug list nested in a row through drug.
 * Quantity steppers, action buttons with their confirmation dialogs, refresh and paging are
 * checked on screen and in the server's orders table through order.
 */
package com.solrazo.chh.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DrugOrderBean;
import com.solrazo.chh.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

public class DrugOrderJobTest extends OrderJobBase {

    /**
     * Builds the intent a case history screen would send; prescripCode narrows the list to that
     * prescription's orders, one here against five without it.
     */
    static Intent prescription(String code) {
        return new Intent().putExtra("from", "CaseHistoryActivity").putExtra("prescripCode", code);
    }

    /** The action buttons a row shows. */
    static List<String> buttons(View row) {
        // retainAll keeps the row's texts in their on-screen order, so the expected lists below
        // must match the layout's order as well as its contents; status names and all other texts
        // are dropped.
        List<String> t = texts(row);
        t.retainAll(Arrays.asList("取消订单", "删除订单", "确认收货", "去付款", "去支付"));
        return t;
    }

    /**
     * Each order row holds its own RecyclerView of drugs, and i indexes that inner list, not the
     * orders.
     */
    static View drug(View orderRow, int i) {
        return row((RecyclerView) orderRow.findViewById(R.id.recyclerview), i);
    }

    /** J29 + J31 on a prescription: its order, quantity within 1..received count, totals recomputed. */
    @Test
    public void prescriptionOrderAndQuantities() throws Exception {
        login();
        DrugOrderActivity a = start(DrugOrderActivity.class, prescription("RX202403010001"));
        waitFor(() -> count(a) == 1);
        View row = row(list(a), 0);
        // The totals follow from two drugs: 2 x 12.5 + 1 x 8.0 = 33.0 over 3 items, so the second
        // drug costs 8.0.
        assertTrue(texts(row).containsAll(Arrays.asList("D202403010001", "待付款", "阿莫西林胶囊", "￥12.5", "2", "复方甘草片",
                "共3件商品，运费￥0.0", "￥33.0", "取消订单", "去付款")));
        // The first drug already has 2, its received count, so this plus is held at the upper
        // bound and the minus below takes it to 1.
        drug(row, 0).findViewById(R.id.iv_add).performClick();
        // The row is looked up again because the click may have rebound the views held from
        // before.
        drug(row(list(a), 0), 0).findViewById(R.id.iv_minus).performClick();
        // Runs the posted work so the recomputed totals are drawn before they are read.
        ShadowLooper.idleMainLooper();
        // 1 x 12.5 + 1 x 8.0 = 20.5 over 2 items.
        assertTrue(texts(row(list(a), 0)).containsAll(Arrays.asList("共2件商品，运费￥0.0", "￥20.5")));
        // Minus at 1 stays at the lower bound 1; the two pluses give 2 and then stop at 2, so the
        // totals return to 33.0 over 3 items.
        drug(row(list(a), 0), 0).findViewById(R.id.iv_minus).performClick();
        drug(row(list(a), 0), 0).findViewById(R.id.iv_add).performClick();
        drug(row(list(a), 0), 0).findViewById(R.id.iv_add).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(row(list(a), 0)).containsAll(Arrays.asList("共3件商品，运费￥0.0", "￥33.0")));
    }

    /** J30 from the my tab: every status with its buttons, the stepper only on unpaid drugs; a row opens its detail. */
    @Test
    public void myOrdersByStatus() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, null);
        // Selects position 3 of the main screen, which holds the my-orders entry waited for below.
        main.setTagPosition(3);
        waitFor(() -> main.findViewById(R.id.tv_my_order) != null);
        main.findViewById(R.id.tv_my_order).performClick();
        // Under Robolectric the tap only records the intent, so the list is started here from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DrugOrderActivity.class.getName(), next.getComponent().getClassName());
        DrugOrderActivity a = start(DrugOrderActivity.class, next);
        // Without extras all five orders load, one per status, in the order of the status array.
        waitFor(() -> count(a) == 5);
        String[] status = {"待付款", "已付款", "已发货", "已完成", "已取消"};
        // Expected buttons per status in layout order: the paid order shows none, shipped only
        // receipt, finished and cancelled only delete.
        List<List<String>> expected = Arrays.asList(Arrays.asList("取消订单", "去付款"), Arrays.<String>asList(),
                Arrays.asList("确认收货"), Arrays.asList("删除订单"), Arrays.asList("删除订单"));
        for (int i = 0; i < 5; i++) {
            View row = row(list(a), i);
            assertTrue(texts(row).contains(status[i]));
            assertEquals(expected.get(i), buttons(row));
            // The stepper and the drug delete icon appear only on the unpaid order; drugs of every
            // other status are read-only.
            assertEquals(i == 0, drug(row, 0).findViewById(R.id.num_layout).isShown());
            assertEquals(i == 0, drug(row, 0).findViewById(R.id.iv_delete).isShown());
        }
        // A read-only drug shows its quantity as x2 with its usage and cautions text in place of
        // the stepper.
        assertTrue(texts(drug(row(list(a), 1), 0)).containsAll(Arrays.asList("x2", "用法用量：每次1片，每日2次，口服", "注意事项：不可嚼碎")));
        row(list(a), 2).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail gets the whole order as a serializable extra, checked here by its order code.
        assertEquals("D202402100001", ((DrugOrderBean) next.getSerializableExtra("drugOrderBean")).getOrderCode());
    }

    /** A pull to refresh while orders are shown: the shown rows go with the cleared list, so a scroll or a tap before the reply finds no stale row. */
    @Test
    public void reloadWhileOrdersShown() throws Exception {
        login();
        DrugOrderActivity a = start(DrugOrderActivity.class, null);
        waitFor(() -> count(a) == 5);
        // Held across the refresh on purpose: after pullDown this view belongs to rows that were
        // cleared.
        View shown = row(list(a), 0);
        pullDown(a);
        // The scroll and the tap on the held row both run before the reply; the test fails if
        // either throws.
        list(a).scrollBy(0, 300);
        shown.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> count(a) == 5);
        // The reply brings all five orders back with the same first order at the top.
        assertTrue(texts(row(list(a), 0)).contains("D202403010001"));
    }

    /** The stepper with its count field cleared or not a number: minus and plus count from 1. */
    @Test
    public void stepperWithClearedField() throws Exception {
        login();
        DrugOrderActivity a = start(DrugOrderActivity.class, prescription("RX202403010001"));
        waitFor(() -> count(a) == 1);
        ((TextView) drug(row(list(a), 0), 0).findViewById(R.id.et_num)).setText("");
        drug(row(list(a), 0), 0).findViewById(R.id.iv_minus).performClick();
        ((TextView) drug(row(list(a), 0), 0).findViewById(R.id.et_num)).setText("a");
        drug(row(list(a), 0), 0).findViewById(R.id.iv_add).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(row(list(a), 0)).containsAll(Arrays.asList("共3件商品，运费￥0.0", "￥33.0")));
    }

    /** J31: a quantity change sums prices exactly; removing a drug asks first, then the server drops it. */
    @Test
    public void changeQuantityAndRemoveDrug() throws Exception {
        // Prices 0.1 and 0.2 sum to 0.30000000000000004 as doubles, so the expected ￥0.3 shows the
        // total is not printed as the raw double sum.
        reseed(seed -> {
            JsonArray details = seed.getAsJsonArray("records").get(0).getAsJsonObject().getAsJsonArray("details");
            details.get(0).getAsJsonObject().addProperty("unitPrice", 0.1);
            details.get(1).getAsJsonObject().addProperty("unitPrice", 0.2);
        });
        login();
        DrugOrderActivity a = start(DrugOrderActivity.class, null);
        waitFor(() -> count(a) == 5);
        // 2 to 1 on the first drug leaves 1 x 0.1 + 1 x 0.2 = 0.3 over 2 items.
        drug(row(list(a), 0), 0).findViewById(R.id.iv_minus).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(row(list(a), 0)).containsAll(Arrays.asList("共2件商品，运费￥0.0", "￥0.3")));

        drug(row(list(a), 0), 1).findViewById(R.id.iv_delete).performClick();
        // Cancelling the dialog sends nothing: order 1 still has both drugs on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(2, order("1").getAsJsonArray("detailList").size());
        drug(row(list(a), 0), 1).findViewById(R.id.iv_delete).performClick();
        confirm("确认删除？");
        // The server drops the drug first, then the screen shows five orders again with one drug
        // left in the first.
        waitFor(() -> order("1").getAsJsonArray("detailList").size() == 1);
        waitFor(() -> count(a) == 5 && ((RecyclerView) row(list(a), 0).findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list(a), 0)).containsAll(Arrays.asList("阿莫西林胶囊", "￥0.2")));
    }

    /** J32: cancel, confirm receipt and delete, each only after its confirmation. */
    @Test
    public void cancelReceiveDelete() throws Exception {
        login();
        DrugOrderActivity a = start(DrugOrderActivity.class, null);
        waitFor(() -> count(a) == 5);
        row(list(a), 0).findViewById(R.id.btn_cancel_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Status 1 is order 1's unpaid state, unchanged after the dismissed dialog.
        assertEquals(1, order("1").get("orderStatus").getAsInt());
        row(list(a), 0).findViewById(R.id.btn_cancel_order).performClick();
        confirm("确认取消？");
        // A confirmed cancel moves order 1 to status 5, which the row then shows as cancelled.
        waitFor(() -> order("1").get("orderStatus").getAsInt() == 5);
        waitFor(() -> texts(row(list(a), 0)).contains("已取消"));

        row(list(a), 2).findViewById(R.id.btn_received).performClick();
        confirm("确认收货？");
        // Confirming receipt on row 2, order 3, sets status 4, shown as finished with only the
        // delete button left.
        waitFor(() -> order("3").get("orderStatus").getAsInt() == 4);
        waitFor(() -> texts(row(list(a), 2)).contains("已完成"));
        assertEquals(Arrays.asList("删除订单"), buttons(row(list(a), 2)));

        row(list(a), 3).findViewById(R.id.btn_delete_order).performClick();
        confirm("确认删除？");
        // Deleting order 4 removes its row, so the count drops to 4 and the next order moves up
        // into row 3.
        waitFor(() -> count(a) == 4);
        assertNull(order("4"));
        assertTrue(texts(row(list(a), 3)).contains("D202401100001"));
    }

    /** Paging: a prescription's orders are one list (no load-more); my orders page by 10, a failed page can be dragged for
     *  again, and they stop at a short page, also after a refresh. */
    @Test
    public void paging() throws Exception {
        reseed(seed -> {
            // Adds nine copies of the fourth order with ids 11 to 19, all tied to the
            // prescription: 10 orders for it and 14 in all.
            JsonArray orders = seed.getAsJsonArray("orders");
            for (int i = 11; i <= 19; i++) {
                JsonObject o = orders.get(3).getAsJsonObject().deepCopy();
                o.addProperty("id", "" + i);
                o.addProperty("prescripCode", "RX202403010001");
                orders.add(o);
            }
        });
        login();
        DrugOrderActivity p = start(DrugOrderActivity.class, prescription("RX202403010001"));
        // All ten prescription orders arrive in one load.
        waitFor(() -> count(p) == 10);
        dragUp(p);
        // Dragging up starts no load-more, so the layout stays in state None.
        assertEquals(RefreshState.None, ((SmartRefreshLayout) p.findViewById(R.id.refreshLayout)).getState());

        DrugOrderActivity a = start(DrugOrderActivity.class, null);
        // My orders page by 10, so the first page holds 10 of the 14.
        waitFor(() -> count(a) == 10);
        // Nothing listens on port 1 of the loopback, so the next page fails; the wait shows the
        // layout leaves its loading state.
        System.setProperty("chh.server", "http://127.0.0.1:1");
        dragUp(a);
        waitFor(() -> ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).getState() == RefreshState.None);
        // With the real server back the same page is asked for again and brings the last 4.
        System.setProperty("chh.server", server.url());
        dragUp(a);
        waitFor(() -> count(a) == 14);
        // The short page of 4 ended paging, so this drag loads nothing.
        dragUp(a);
        assertEquals(RefreshState.None, ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).getState());
        // A refresh starts over from a first page of 10 and reopens paging, so the next drag
        // brings the 4 again.
        pullDown(a);
        waitFor(() -> count(a) == 10);
        dragUp(a);
        waitFor(() -> count(a) == 14);
    }
}
