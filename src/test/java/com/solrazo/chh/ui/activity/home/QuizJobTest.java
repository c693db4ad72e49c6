/*
 * Walks the consultation flow from asking a doctor to submitting the symptoms: the pay screen with
 * Alipay and WeChat, the patient choice with its add limit, and the description screen that
 * records the inquiry and leads to the message tab. profile opens a doctor's profile, waits for
 * the ask button's price text and taps it; next then picks up and starts each following screen.
 * Pay results come from AlipayForTests.setPaid and from wechatPaid, which hands WXPayEntryActivity
 * a success response, and every check of bills, sicks and interrogations reads the server's
 * tables.
 */
package com.solrazo.chh.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayForTests;
import com.google.gson.JsonObject;
import com.p.lib.common.http.PostParam;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.ParamBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;
import com.solrazo.chh.ui.activity.MainActivity;
import com.solrazo.chh.ui.activity.my.BillActivity;
import com.solrazo.chh.ui.activity.my.FollowAcivity;
import com.solrazo.chh.ui.activity.my.SickAddActivity;
import com.solrazo.chh.widget.dialog.HintDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class QuizJobTest extends ConsultTestBase {

    private DoctorIntroActivity profile(String dId) {
        DoctorIntroActivity intro = start(DoctorIntroActivity.class, new Intent().putExtra("dId", dId));
        TextView quiz = intro.findViewById(R.id.iv_quiz);
        // The button text starts with 向 only once the profile of an available doctor has arrived.
        waitFor(() -> quiz.getText().toString().startsWith("向"));
        assertTrue(quiz.isShown());
        quiz.performClick();
        return intro;
    }

    /** J19 unpaid: the Alipay stand-in answers unpaid, the new bill stays unpaid and the screen stays; asking that doctor
     *  again is refused with the server's message, whose button opens the bills. A pay result meant for another screen is ignored. */
    @Test
    public void profileAskUnpaidThenRefusedToBills() {
        DoctorIntroActivity intro = profile("101");
        QuizAlipayActivity pay = next(QuizAlipayActivity.class);
        assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("王建国", "主任医师", "心血管内科", "￥50.00")));
        // A WeChat success is delivered before paying with Alipay, and the pay screen must not
        // move on because of it.
        wechatPaid();
        pay.findViewById(R.id.btn_gopay).performClick();
        // The unpaid answer shows only as a log entry under the QuizAlipayActivity tag; idle then
        // runs the main looper's clock a second so a delayed start would have happened.
        waitFor(() -> !ShadowLog.getLogsForTag("QuizAlipayActivity").isEmpty());
        idle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        JsonObject bill = server.table("bills").get(0);
        // The newest bill is first in the table: status 0, pay type 1 for Alipay, doctor 101,
        // amount 50.00.
        assertEquals("[0, \"1\", \"101\", \"50.00\"]", Arrays.asList(bill.get("billStatus"), bill.get("payType"), bill.get("duserId"), bill.get("billAmount")).toString());

        // Asking the same doctor while that bill is unpaid brings a HintDialog with the server's
        // message, and its tv_finish button opens the bills screen.
        intro.findViewById(R.id.iv_quiz).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(texts(hint.getWindow().getDecorView()).contains("您与该医生有未支付的账单，请先完成支付"));
        hint.findViewById(R.id.tv_finish).performClick();
        next(BillActivity.class);
    }

    /** J19 paid: a paid Alipay result, then a WeChat payment answered paid by WeChatPayEntryActivity, each go on to the
     *  patient choice with the doctor and the new bill. */
    @Test
    public void profileAskPaidGoesToPatients() {
        profile("101");
        QuizAlipayActivity pay = next(QuizAlipayActivity.class);
        // setPaid(true) makes the next Alipay result paid; the After hook of ConsultTestBase sets
        // it back to false.
        AlipayForTests.setPaid(true);
        pay.findViewById(R.id.btn_gopay).performClick();
        ParamBean p = param(next(SelectSickActivity.class));
        assertEquals("[d101, 101, p1, 1]", Arrays.asList(p.dAccid, p.dUserId, p.pAccid, p.pUserId).toString());
        assertEquals(server.table("bills").get(0).get("id").getAsString(), p.id);

        ((CheckBox) pay.findViewById(R.id.cb_wechat_pay)).setChecked(true);
        pay.findViewById(R.id.btn_gopay).performClick();
        // Checking cb_wechat_pay switches the same button to WeChat: once the loading dialog
        // closes the table holds seven bills, the newest of pay type 2, and only wechatPaid moves
        // on to the patient choice.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        assertEquals(7, server.table("bills").size());
        assertEquals("2", server.table("bills").get(0).get("payType").getAsString());
        wechatPaid();
        assertEquals(server.table("bills").get(0).get("id").getAsString(), param(next(SelectSickActivity.class)).id);
    }

    /** A pay screen opened without the doctor pays the doctor's price and goes on to the patient choice. */
    @Test
    public void payWithoutDoctorBean() {
        // This ParamBean carries no doctorBean, yet the bill still comes out at the doctor's
        // 50.00.
        QuizAlipayActivity pay = start(QuizAlipayActivity.class, new Intent().putExtra("paramBean", param("101", null, null)));
        AlipayForTests.setPaid(true);
        pay.findViewById(R.id.btn_gopay).performClick();
        ParamBean p = param(next(SelectSickActivity.class));
        assertEquals(server.table("bills").get(0).get("id").getAsString(), p.id);
        assertEquals("50.00", server.table("bills").get(0).get("billAmount").getAsString());
    }

    /** J20: "问医生" in the doctor list checks the chat and goes on for an online doctor only (not for one away);
     *  in the follow list it goes on directly. */
    @Test
    public void askFromDoctorAndFollowLists() {
        ChooseDoctorActivity doctors = start(ChooseDoctorActivity.class, new Intent().putExtra("leftID", "1").putExtra("rightID", ""));
        RecyclerView list = doctors.findViewById(R.id.recyclerview);
        // Department 1 gives four items, the header and three doctors; 赵强 is away, so only the tap
        // on 王建国 starts the patient choice, which then carries his doctorBean and no bill id.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        row(list, "赵强").findViewById(R.id.tv_ask_doctor).performClick();
        row(list, "王建国").findViewById(R.id.tv_ask_doctor).performClick();
        ParamBean p = param(next(SelectSickActivity.class));
        assertEquals("[d101, 101, p1, 1, 王建国, null]", Arrays.asList(p.dAccid, p.dUserId, p.pAccid, p.pUserId, p.doctorBean.getDoctorName(), p.id).toString());

        FollowAcivity follow = start(FollowAcivity.class, null);
        RecyclerView follows = follow.findViewById(R.id.recyclerview);
        // The follow list of patient 1 has two doctors, and 问医生 for doctor 106 goes straight to
        // the patient choice.
        waitFor(() -> follows.getAdapter().getItemCount() == 2);
        row(follows, "孙丽").findViewById(R.id.tv_ask_doctor).performClick();
        p = param(next(SelectSickActivity.class));
        assertEquals("[d106, 106, p1, 1]", Arrays.asList(p.dAccid, p.dUserId, p.pAccid, p.pUserId).toString());
    }

    /** J21: the first patient is preselected; a patient added on the way appears on return and a tap chooses it. */
    @Test
    public void choosePatientAndAddOne() {
        ActivityController<SelectSickActivity> c = Robolectric.buildActivity(SelectSickActivity.class,
                new Intent().putExtra("paramBean", param("101", null, null))).setup();
        SelectSickActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Preselecting the first patient puts its id, 1, into pInquiryId of the screen's own
        // ParamBean.
        assertEquals("1", param(a).pInquiryId);

        row(list, "+ 添加就诊人").performClick();
        SickAddActivity add = next(SickAddActivity.class);
        ((EditText) add.findViewById(R.id.edit_sick_name)).setText("张老三");
        ((EditText) add.findViewById(R.id.edit_idcard)).setText("110101198505051238");
        ((EditText) add.findViewById(R.id.edit_widget)).setText("65");
        add.findViewById(R.id.tv_info).performClick();
        waitFor(add::isFinishing);
        View first = row(list, "张三");
        // pause then resume replays the return from the add screen, which reloads the list with
        // the added patient as a fourth item.
        c.pause().resume();
        first.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        row(list, "张老三").performClick();
        assertTrue(texts(row(list, "张老三")).contains("65kg"));

        a.findViewById(R.id.tv_info).performClick();
        // The added patient is the third sicks row, and its id is what the description screen
        // receives as pInquiryId.
        assertEquals(server.table("sicks").get(2).get("id").getAsString(), param(next(DescribeActivity.class)).pInquiryId);
    }

    /** J21 rules: with 5 patients one more may be added, with 6 the add entry refuses; with none "next" refuses. */
    @Test
    public void patientLimitAndNoPatient() {
        ApiService api = ServiceFactory.createService(ApiService.BaseUrl, ApiService.class);
        // Patient 1 starts with two patients; three more added through the API make five, which
        // with the add entry gives six items, and at five the entry still opens SickAddActivity.
        for (int i = 0; i < 3; i++)
            api.addSick(PostParam.build().add("pUserId", "1").add("name", "病人" + i).add("cardId", "110101198505051238")
                    .add("sex", 1).add("isAllergyHis", 0).getPostParamsJson()).blockingFirst();
        ActivityController<SelectSickActivity> c = Robolectric.buildActivity(SelectSickActivity.class,
                new Intent().putExtra("paramBean", param("101", null, null))).setup();
        RecyclerView list = c.get().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        row(list, "+ 添加就诊人").performClick();
        next(SickAddActivity.class);
        // A sixth patient added the same way makes seven items, after which the entry only toasts
        // the limit and starts nothing.
        api.addSick(PostParam.build().add("pUserId", "1").add("name", "病人6").add("cardId", "110101198505051238")
                .getPostParamsJson()).blockingFirst();
        c.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        row(list, "+ 添加就诊人").performClick();
        assertEquals("最多可添加6人", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Deleting every sicks row leaves the add entry as the only item, and tv_info then refuses
        // with a toast.
        for (JsonObject s : server.table("sicks")) api.deleteSick(s.get("id").getAsString()).blockingFirst();
        c.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        c.get().findViewById(R.id.tv_info).performClick();
        assertEquals("就诊人不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** J22: an empty description is refused; a description is recorded and the waiting dialog leads to the message tab. */
    @Test
    public void describeAndSubmit() {
        DescribeActivity a = start(DescribeActivity.class, new Intent().putExtra("paramBean", param("101", "1", null)));
        // Tapping with the box empty only toasts.
        a.findViewById(R.id.tv_info).performClick();
        assertEquals("请填写病情描述", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.tv_content)).setText(" 头痛三天 ");
        a.findViewById(R.id.tv_info).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(texts(hint.getWindow().getDecorView()).containsAll(Arrays.asList("温馨提示", "等待医生接诊，请返回主页耐心等待~")));
        JsonObject row = server.table("interrogations").get(0);
        assertEquals("[\"101\", \"1\", \"头痛三天\"]", Arrays.asList(row.get("dUserId"), row.get("pInquiryId"), row.get("symptomDesc")).toString());
        // The dialog's ll_one button opens MainActivity with the message tab checked and finishes
        // the description screen.
        hint.findViewById(R.id.ll_one).performClick();
        MainActivity main = next(MainActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_message)).isChecked());
        assertTrue(a.isFinishing());
    }
}
