/*
 * Drives the address screens end to end under Robolectric against the test server from JobTest.
 * Each test logs in and works from the seeded address of 张三 with id 1, sometimes adding rows
 * through the API first. It then acts on the views and checks both what they show and what the
 * server's addresses table holds. To make requests fail, a test points the chh.server system
 * property at an unreachable local port, and it must set the property back to server.url() before
 * the next request that should succeed.
 */
package com.solrazo.chh.ui.activity.my;

import static com.solrazo.chh.ui.activity.my.SickJobTest.child;
import static com.solrazo.chh.ui.activity.my.SickJobTest.clickFor;
import static com.solrazo.chh.ui.activity.my.SickJobTest.follow;
import static com.solrazo.chh.ui.activity.my.SickJobTest.rows;
import static com.solrazo.chh.ui.activity.my.SickJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.p.lib.common.http.PostParam;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.AddressBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class AddressJobTest extends JobTest {

    /** Adds an address for the logged-in patient through the API; the server lists it first. */
    private void addAddress(String name) {
        // blockingFirst waits for the server's reply, so the row exists before any screen loads
        // the list.
        ServiceFactory.createService(ApiService.BaseUrl, ApiService.class).addAddress(PostParam.build()
                .add("receiverName", name).add("phone", "13900000000").add("pca", "上海市上海市黄浦区")
                .add("address", "南京东路1号").add("isDefault", 0).getPostParamsJson()).blockingFirst();
    }

    /**
     * Scans the server's addresses table for the row with this id; it returns null when there is
     * none, so chaining get on the result would then throw.
     */
    private JsonObject address(String id) {
        for (JsonObject a : server.table("addresses")) if (a.get("id").getAsString().equals(id)) return a;
        return null;
    }

    @Test
    public void myTabListsAddressesPaged() throws Exception {
        login();
        // Eleven added rows plus the seeded one make 12, which arrive as a first page of 10 and a
        // second page of 2.
        for (int i = 1; i <= 11; i++) addAddress("收货人" + i);
        Activity a = SickJobTest.fromMyTab(R.id.tv_my_address);
        RecyclerView rv = rows(a, 10);
        // 收货人11 was added last and is listed first; it is not the default, so its row has no "默认"
        // label.
        assertEquals(Arrays.asList("收货人11", "13900000000", "上海市上海市黄浦区南京东路1号", "设为默认", "编辑", "删除"),
                texts(rv.getChildAt(0)));
        // Scrolling far past the end asks for the next page, which brings the list to 12 rows.
        rv.scrollBy(0, 100000);
        rv = rows(a, 12);
        // The last row must be scrolled into view so it has a bound view holder before its texts
        // are read.
        rv.scrollToPosition(11);
        rows(a, 12);
        // Only the seeded default row shows "默认", placed between the phone and the address.
        assertEquals(Arrays.asList("张三", "13800000000", "默认", "北京市北京市东城区建国门内大街1号", "设为默认", "编辑", "删除"),
                texts(rv.findViewHolderForAdapterPosition(11).itemView));
        assertTrue(((CheckBox) child(rv, 11, R.id.cb_set_default)).isChecked());
        // a refresh pages on again; a row tapped while it is on its way opens nothing
        View edit = row(rv, 0).findViewById(R.id.iv_address_edit);
        // The edit icon was taken from the old first row before this refresh, so the tap below
        // lands on a row the reload replaces.
        pullDown(a.findViewById(R.id.refreshLayout));
        edit.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // A refresh starts again from the first page, so the list is back to 10 rows.
        rv = rows(a, 10);
        RefreshLayout layout = a.findViewById(R.id.refreshLayout);
        System.setProperty("chh.server", "http://127.0.0.1:1");   // a failed load-more ends its spinner
        dragUp((View) layout, rv);
        // The spinner is over once the layout is back in RefreshState.None, even though no rows
        // came in.
        waitFor(() -> layout.getState() == RefreshState.None);
        System.setProperty("chh.server", server.url());
        // With the server reachable again, the same drag loads the remaining 2 rows.
        dragUp((View) layout, rv);
        rows(a, 12);
    }

    @Test
    public void addsAddressWithRegionPicker() throws Exception {
        login();
        // A null intent opens the list in its normal managing mode rather than the pick mode
        // tested below.
        AddressManageActivity list = start(AddressManageActivity.class, null);
        rows(list, 1);
        list.findViewById(R.id.btn_add_address).performClick();
        // The add button starts the edit screen, and the test goes on in that screen.
        Activity a = follow(list);
        type(a, R.id.et_name, "李四");
        type(a, R.id.et_phone, "13900000000");
        type(a, R.id.et_address_detail, "中山路8号");
        a.findViewById(R.id.edit_select_address).performClick();
        SickJobTest.pickerOk();
        // the picker opens at province 26, which the five provinces of the data file cap at the last
        assertEquals("江苏省南京市玄武区", ((EditText) a.findViewById(R.id.edit_select_address)).getText().toString());
        clickFor(a.findViewById(R.id.tv_info), "添加成功");
        assertTrue(a.isFinishing());
        // Index 0 is the newest row, the one just saved.
        JsonObject row = server.table("addresses").get(0);
        // The picked region is stored twice, split into province, city and area and joined in pca;
        // isDefault is 0 and pUserId 1 belongs to the logged-in patient.
        assertEquals("李四|13900000000|江苏省|南京市|玄武区|江苏省南京市玄武区|中山路8号|0|1", String.join("|",
                row.get("receiverName").getAsString(), row.get("phone").getAsString(), row.get("province").getAsString(),
                row.get("city").getAsString(), row.get("area").getAsString(), row.get("pca").getAsString(),
                row.get("address").getAsString(), row.get("isDefault").toString(), row.get("pUserId").getAsString()));
    }

    @Test
    public void editsAddressKeepingItsRegion() throws Exception {
        login();
        AddressManageActivity list = start(AddressManageActivity.class, null);
        RecyclerView rv = rows(list, 1);
        // Row 0 is the seeded 张三 address, the only one in the list.
        child(rv, 0, R.id.iv_address_edit).performClick();
        Activity a = follow(list);
        // The form opens filled from the tapped address, with its region joined into one text.
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("张三", "13800000000", "北京市北京市东城区", "建国门内大街1号")));
        type(a, R.id.et_phone, "13700000000");
        clickFor(a.findViewById(R.id.tv_info), "修改成功");
        // The address bean in the edit screen's intent carries the new phone while its region
        // fields keep their old values.
        AddressBean sent = (AddressBean) a.getIntent().getSerializableExtra("address");
        assertEquals("13700000000|北京市|北京市|东城区", String.join("|", sent.getPhone(), sent.getProvince(), sent.getCity(), sent.getArea()));
        assertEquals("13700000000", address("1").get("phone").getAsString());
    }

    @Test
    public void deletesAddressAfterConfirmation() throws Exception {
        login();
        addAddress("李四");
        AddressManageActivity list = start(AddressManageActivity.class, null);
        RecyclerView rv = rows(list, 2);
        // Row 1 is the seeded 张三 address, below the newer 李四; this first delete is cancelled.
        child(rv, 1, R.id.iv_address_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认要删除？"));
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertFalse(confirm.isShowing());
        // The second delete shows the same dialog object again, this time for row 0, 李四.
        child(rv, 0, R.id.iv_address_delete).performClick();
        assertTrue(confirm.isShowing());
        clickFor(confirm.findViewById(R.id.tv_finish), "删除成功");
        // Only 张三 with id 1 is left, on the screen and on the server.
        rows(list, 1);
        assertEquals("张三", ((android.widget.TextView) child(rv, 0, R.id.tv_name)).getText().toString());
        assertEquals(1, server.table("addresses").size());
        assertEquals("1", server.table("addresses").get(0).get("id").getAsString());
    }

    @Test
    public void setsTheDefaultAddress() throws Exception {
        login();
        addAddress("李四");
        AddressManageActivity list = start(AddressManageActivity.class, null);
        RecyclerView rv = rows(list, 2);
        // Index 0 of the table is the newly added 李四, which is also row 0 of the list.
        String id = server.table("addresses").get(0).get("id").getAsString();
        clickFor(child(rv, 0, R.id.cb_set_default), "设置成功");
        rv = rows(list, 2);
        assertTrue(((CheckBox) child(rv, 0, R.id.cb_set_default)).isChecked());
        assertFalse(((CheckBox) child(rv, 1, R.id.cb_set_default)).isChecked());
        // Setting the new default clears the old one, so exactly one row has isDefault 1.
        assertEquals(1, address(id).get("isDefault").getAsInt());
        assertEquals(0, address("1").get("isDefault").getAsInt());
    }

    @Test
    public void pickModeReturnsTheTappedAddress() throws Exception {
        login();
        // The "from" extra set to PayActivity opens the list in pick mode.
        AddressManageActivity list = start(AddressManageActivity.class,
                new Intent().setClassName("com.solrazo.chh", AddressManageActivity.class.getName()).putExtra("from", "PayActivity"));
        // In pick mode, tapping a row returns that address with RESULT_OK and finishes instead of
        // opening it.
        rows(list, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        AddressBean picked = (AddressBean) shadowOf(list).getResultIntent().getSerializableExtra("address");
        assertEquals("1|张三|建国门内大街1号", picked.getId() + "|" + picked.getReceiverName() + "|" + picked.getAddress());
    }

    /** An add that fails (no connection) is an add again when saved once more. */
    @Test
    public void failedAddCanBeSavedAgain() throws Exception {
        login();
        AddAddressActivity a = start(AddAddressActivity.class, null);
        type(a, R.id.et_name, "李四");
        type(a, R.id.et_phone, "13900000000");
        a.findViewById(R.id.edit_select_address).performClick();
        SickJobTest.pickerOk();
        System.setProperty("chh.server", "http://127.0.0.1:1");
        // Clearing the toasts makes the count start at zero, so only the failure toast can end the
        // wait below.
        ShadowToast.reset();
        a.findViewById(R.id.tv_info).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        System.setProperty("chh.server", server.url());
        clickFor(a.findViewById(R.id.tv_info), "添加成功");
        // Two rows means the seeded one plus a single added one; the failed save left no row
        // behind.
        assertEquals(2, server.table("addresses").size());
    }

    @Test
    public void saveChecksReceiverPhoneAndRegion() throws Exception {
        login();
        AddAddressActivity a = start(AddAddressActivity.class, null);
        clickFor(a.findViewById(R.id.tv_info), "姓名不能为空");
        type(a, R.id.et_name, "李四");
        // A number starting with 12 fails the phone check even though it has 11 digits.
        type(a, R.id.et_phone, "12900000000");
        clickFor(a.findViewById(R.id.tv_info), "手机输入有误");
        type(a, R.id.et_phone, "13900000000");
        // No region has been picked yet, so the region check is the next to fail.
        clickFor(a.findViewById(R.id.tv_info), "地址不能为空");
        // None of the refused saves reached the server, so only the seeded row exists.
        assertEquals(1, server.table("addresses").size());
    }
}
