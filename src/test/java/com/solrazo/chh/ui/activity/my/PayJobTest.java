/*
 * Tests PayActivity reached from the unpaid order's pay button, and paying with no address.
 * AlipayForTests decides whether the Alipay step reports success, and the unpaid setting is
 * restored after each test. The first test lowers a quantity and picks a second address through
 * AddressManageActivity for a result. It then pays twice, checking addressId and payType on the
 * server's order and whether the screen closes.
 */
package com.solrazo.chh.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.AlipayForTests;
import com.google.gson.JsonObject;
import com.solrazo.chh.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PayJobTest extends OrderJobBase {

    @After
    public void unpaid() {
        AlipayForTests.setPaid(false);
    }

    /** J33: submit the changed counts, pick another address, pay by Alipay: unpaid stays open, paid closes. */
    @Test
    public void submitChooseAddressAndPay() throws Exception {
        reseed(seed -> {
            // Adds a non-default second address with id 2 and receiver 李四, copied from the first.
            JsonObject addr = seed.getAsJsonArray("addresses").get(0).getAsJsonObject().deepCopy();
            addr.addProperty("id", "2");
            addr.addProperty("receiverName", "李四");
            addr.addProperty("isDefault", 0);
            seed.getAsJsonArray("addresses").add(addr);
        });
        login();
        DrugOrderActivity list = start(DrugOrderActivity.class, null);
        waitFor(() -> count(list) == 5);
        // First drug 2 to 1; the pay button sends the changed count to the server before
        // PayActivity starts.
        DrugOrderJobTest.drug(row(list(list), 0), 0).findViewById(R.id.iv_minus).performClick();
        row(list(list), 0).findViewById(R.id.btn_pay).performClick();
        // peek leaves the intent in place for getNextStartedActivity below.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(1, order("1").getAsJsonArray("detailList").get(0).getAsJsonObject().get("count").getAsInt());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("id"));

        PayActivity pay = start(PayActivity.class, next);
        // The pay screen's total reflects the sent count: 1 x 12.5 + 8.0 = 20.5 over 2 items.
        waitFor(() -> texts(pay.findViewById(android.R.id.content)).contains("￥20.5"));
        assertTrue(texts(pay.findViewById(android.R.id.content)).containsAll(Arrays.asList("张三", "阿莫西林胶囊", "x1", "共2件商品，运费￥0.0")));

        pay.findViewById(R.id.address_layout).findViewById(R.id.cl_select_address).performClick();
        // The address row starts AddressManageActivity for a result; its request intent is kept to
        // route the result back.
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity manage = start(AddressManageActivity.class, pick);
        waitFor(() -> count(manage) == 2);
        for (int i = 0; i < 2; i++) {
            View r = row(list(manage), i);
            if (texts(r).contains("李四")) {
                r.performClick();
                break;
            }
        }
        assertTrue(manage.isFinishing());
        // Robolectric does not return the finished activity's result on its own, so it is
        // delivered here.
        shadowOf(pay).receiveResult(pick, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        assertTrue(texts(pay.findViewById(R.id.address_layout)).contains("李四"));

        pay.findViewById(R.id.tv_pay).performClick();
        // payType appears on the order once paying is submitted, together with the chosen
        // addressId 2.
        waitFor(() -> order("1").has("payType"));
        assertEquals("2", order("1").get("addressId").getAsString());
        assertEquals("1", order("1").get("payType").getAsString());
        // One second of wall time gives an unpaid result the chance to close the screen or show a
        // toast; the checks below expect neither.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(pay.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With the paid flag set, the same tap finishes the screen with a success toast.
        AlipayForTests.setPaid(true);
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /** With no address on file the select row shows and paying is refused with the code's message. */
    @Test
    public void payWithoutAddress() throws Exception {
        // Removes the one address on file.
        reseed(seed -> seed.getAsJsonArray("addresses").remove(0));
        login();
        // Started directly with order id 1, so the unchanged total 33.0 shows.
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> texts(pay.findViewById(android.R.id.content)).contains("￥33.0"));
        assertTrue(pay.findViewById(R.id.rl_select_address).isShown());
        assertFalse(pay.findViewById(R.id.address_layout).isShown());
        pay.findViewById(R.id.tv_pay).performClick();
        // The refusal toast is read without waiting, so it appears within the click, and no
        // payType reaches the server.
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertFalse(order("1").has("payType"));
    }
}
