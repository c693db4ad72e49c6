/*
 * Tests the patient screens: the list reached from the my tab or SickManageActivity, adding with
 * the birthday picker, editing, validation and a tap during a reload. Static helpers start
 * activities from the intents Robolectric records, wait for list rows to be laid out, and click
 * views while waiting for a toast. Results are checked in the server's sicks table, by row index
 * or by id through sick.
 */
package com.solrazo.chh.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SickJobTest extends JobTest {

    /** Opens an entry of the my tab and returns the activity it starts, started. */
    static Activity fromMyTab(int entry) throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_my).performClick();
        waitFor(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return follow(main);
    }

    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class comes from the recorded intent's component; asSubclass throws if it is not an
        // Activity.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Waits for the list to show count rows (laid out) and returns it. */
    static RecyclerView rows(Activity a, int count) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        waitFor(() -> {
            // lets the choreographer lay the list out
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // All three must hold, since findViewHolderForAdapterPosition finds only rows that are
            // laid out.
            return rv.getAdapter().getItemCount() == count && !rv.hasPendingAdapterUpdates() && rv.getChildCount() > 0;
        });
        return rv;
    }

    static View child(RecyclerView rv, int position, int id) {
        // Needs rows to have laid the list out; a position without a holder makes this throw.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the toast. */
    static void clickFor(View v, String toast) {
        // Clearing toasts first keeps an earlier toast with the same text from ending the wait at
        // once.
        ShadowToast.reset();
        v.performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void pickerOk() {
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Taps each touchable TextView reading 确定 in the latest dialog, accepting the picker's
        // current value.
        for (View v : picker.getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) v.performClick();
    }

    private JsonObject sick(String id) {
        for (JsonObject s : server.table("sicks")) if (s.get("id").getAsString().equals(id)) return s;
        return null;
    }

    @Test
    public void myTabListsAndDeletesPatients() throws Exception {
        login();
        Activity a = fromMyTab(R.id.tv_my_sick);
        RecyclerView rv = rows(a, 2);
        assertTrue(texts(rv).containsAll(java.util.Arrays.asList("张三", "男", "34", "70kg", "张小明", "22kg")));
        // Deletes the second patient, 张小明, and waits for the success toast.
        clickFor(child(rv, 1, R.id.tv_delete), "删除成功");
        rows(a, 1);
        assertEquals(1, server.table("sicks").size());
        assertEquals("张三", server.table("sicks").get(0).get("name").getAsString());
    }

    @Test
    public void addsPatientWithBirthdayPicker() throws Exception {
        login();
        SickManageActivity list = start(SickManageActivity.class, null);
        rows(list, 2);
        list.findViewById(R.id.tv_info).performClick();
        Activity a = follow(list);
        type(a, R.id.edit_sick_name, "李四");
        type(a, R.id.edit_idcard, "110101200001011232");
        type(a, R.id.edit_widget, "55");
        type(a, R.id.edit_age, "24");
        a.findViewById(R.id.edit_birthday).performClick();
        pickerOk();
        // Accepting the picker unchanged gives today's date as yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((EditText) a.findViewById(R.id.edit_birthday)).getText().toString());
        a.findViewById(R.id.rb_female).performClick();
        a.findViewById(R.id.have).performClick();
        // Choosing have shows the allergy field; no hides it again in the edit test.
        assertTrue(a.findViewById(R.id.edit_allergy).isShown());
        type(a, R.id.edit_allergy, "青霉素");
        clickFor(a.findViewById(R.id.tv_info), "添加成功");
        assertTrue(a.isFinishing());
        JsonObject s = server.table("sicks").get(2);
        // One joined string checks every field; sex and isAllergyHis pass through
        // JsonElement.toString, so they must be stored as numbers: female is 2 and an allergy
        // history is 1.
        assertEquals("李四|110101200001011232|55|24|" + today + "|2|1|青霉素|1", s.get("name").getAsString() + "|"
                + s.get("cardId").getAsString() + "|" + s.get("weight").getAsString() + "|" + s.get("age").getAsString()
                + "|" + s.get("brithDay").getAsString() + "|" + s.get("sex") + "|" + s.get("isAllergyHis") + "|"
                + s.get("allergyDrugs").getAsString() + "|" + s.get("pUserId").getAsString());
    }

    @Test
    public void editsPatientFromRowOrEditButton() throws Exception {
        login();
        SickManageActivity list = start(SickManageActivity.class, null);
        RecyclerView rv = rows(list, 2);
        // The edit button and the row body both open the edit screen with the patient's fields
        // filled in.
        child(rv, 1, R.id.tv_edit).performClick();
        assertEquals("张小明", follow(list).<EditText>findViewById(R.id.edit_sick_name).getText().toString());
        child(rv, 1, R.id.content_layout).performClick();
        Activity a = follow(list);
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("修改问诊人", "修改", "张小明",
                "110101201801011235", "22", "2018-01-01", "6", "青霉素")));
        type(a, R.id.edit_widget, "23");
        a.findViewById(R.id.no).performClick();
        assertTrue(!a.findViewById(R.id.edit_allergy).isShown());
        clickFor(a.findViewById(R.id.tv_info), "修改成功");
        assertTrue(a.isFinishing());
        JsonObject s = sick("2");
        // Weight 23, isAllergyHis 0, an empty allergyDrugs and sex still 1 are joined into one
        // compared string.
        assertEquals("23|0||1", s.get("weight").getAsString() + "|" + s.get("isAllergyHis") + "|"
                + s.get("allergyDrugs").getAsString() + "|" + s.get("sex"));
    }

    /** A row tapped while a return to the screen reloads the list opens nothing; the reply shows the rows again. */
    @Test
    public void tapWhileReloadingOnReturn() throws Exception {
        login();
        ActivityController<SickManageActivity> c = Robolectric.buildActivity(SickManageActivity.class).setup();
        View edit = child(rows(c.get(), 2), 1, R.id.tv_edit);
        c.pause().resume();
        // The tap lands before the reload's reply, on a button from the old rows.
        edit.performClick();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        rows(c.get(), 2);
    }

    @Test
    public void addChecksNameIdCardAndWeight() throws Exception {
        login();
        SickAddActivity a = start(SickAddActivity.class, null);
        View save = a.findViewById(R.id.tv_info);
        clickFor(save, "请输入姓名");
        type(a, R.id.edit_sick_name, "李四");
        type(a, R.id.edit_idcard, "110101200001011231");
        // The card number is checked beyond its length: this one is refused and the next,
        // differing only in its last digit, passes.
        clickFor(save, "请输入正确的身份证号");
        type(a, R.id.edit_idcard, "110101200001011232");
        clickFor(save, "请输入体重");
        // Each refusal stays on the client, so the server still holds only its two patients.
        assertEquals(2, server.table("sicks").size());
    }
}
