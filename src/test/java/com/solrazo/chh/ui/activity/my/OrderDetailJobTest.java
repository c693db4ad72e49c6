/*
 * Tests OrderDetailActivity as opened from a row of the user's drug orders, one row per status.
 * detail loads the order list once per test, taps a row and starts the detail from the recorded
 * intent; shown keeps only the action button labels of the whole screen. The checks cover each
 * status's name and buttons, order 1's drugs, totals and address, and the pay, cancel, delete and
 * receipt actions against the server's orders table.
 */
package com.solrazo.chh.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solrazo.chh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class OrderDetailJobTest extends OrderJobBase {

    /**
     * Created by the first detail call of a test and reused, so later calls tap the same list.
     */
    private DrugOrderActivity orders;

    /** Opens the detail of row i of my orders, as a tap on the row does. */
    private OrderDetailActivity detail(int i) throws Exception {
        if (orders == null) {
            login();
            orders = start(DrugOrderActivity.class, null);
            waitFor(() -> count(orders) == 5);
        }
        row(list(orders), i).performClick();
        // The row tap only records the intent; the detail is started from it here.
        return start(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
    }

    private static List<String> shown(OrderDetailActivity d) {
        return DrugOrderJobTest.buttons(d.findViewById(android.R.id.content));
    }

    /** J34: each status shows its name and only its actions, with the order's drugs and totals. */
    @Test
    public void detailByStatus() throws Exception {
        String[] status = {"待付款", "已付款", "已发货", "已完成", "已取消"};
        // The detail labels its pay button 去支付 where the list row says 去付款; the other buttons
        // match the list.
        List<List<String>> expected = Arrays.asList(Arrays.asList("取消订单", "去支付"), Arrays.<String>asList(),
                Arrays.asList("确认收货"), Arrays.asList("删除订单"), Arrays.asList("删除订单"));
        for (int i = 0; i < 5; i++) {
            OrderDetailActivity d = detail(i);
            assertTrue(texts(d.findViewById(android.R.id.content)).contains(status[i]));
            assertEquals(expected.get(i), shown(d));
        }
        // Order 1's detail shows its drugs with quantities, the 33.0 total and the delivery
        // address.
        List<String> t = texts(detail(0).findViewById(android.R.id.content));
        assertTrue(t.toString(), t.containsAll(Arrays.asList("D202403010001", "阿莫西林胶囊", "x2", "复方甘草片", "x1",
                "共3件商品，运费￥0.0", "￥33.0", "张三", "13800000000", "北京市北京市东城区建国门内大街1号")));
    }

    /** J34 actions: pay submits and opens PayActivity; cancel, confirm receipt and delete each after confirming. */
    @Test
    public void detailActions() throws Exception {
        OrderDetailActivity d = detail(0);
        d.findViewById(R.id.btn_pay).performClick();
        // Paying finishes the detail and starts PayActivity with order id 1.
        waitFor(d::isFinishing);
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));

        OrderDetailActivity c = detail(0);
        c.findViewById(R.id.btn_cancel_order).performClick();
        confirm("确认取消？");
        waitFor(() -> order("1").get("orderStatus").getAsInt() == 5);
        waitFor(() -> texts(c.findViewById(android.R.id.content)).contains("已取消"));
        // After a cancel the detail updates in place to the cancelled buttons without being
        // reopened.
        assertEquals(Arrays.asList("删除订单"), shown(c));
        c.findViewById(R.id.btn_delete_order).performClick();
        confirm("确认删除？");
        // Deleting closes the detail with a toast and removes order 1 from the server.
        waitFor(c::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(order("1"));

        // Row 2 is the shipped order 3, whose confirmed receipt sets status 4.
        OrderDetailActivity r = detail(2);
        r.findViewById(R.id.btn_received).performClick();
        confirm("确认收货？");
        waitFor(() -> order("3").get("orderStatus").getAsInt() == 4);
        waitFor(() -> texts(r.findViewById(android.R.id.content)).contains("已完成"));
        assertEquals(Arrays.asList("删除订单"), shown(r));
    }
}
