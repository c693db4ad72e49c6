/*
 * Exercises the bill list, its paging and the actions each bill status allows: paying, going on to
 * a consultation and rating. bills(n) builds the screen through an ActivityController that stays
 * in a field, so a test can pause and resume it to force a reload. Five bills are seeded, and
 * paying through the API adds an unpaid bill each time. Network failure is simulated through the
 * chh.server system property as in the other tests.
 */
package com.solrazo.chh.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.AlipayForTests;
import com.google.gson.JsonObject;
import com.p.lib.common.http.PostParam;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.BillBean;
import com.solrazo.chh.bean.ParamBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;
import com.solrazo.chh.ui.activity.home.ConsultTestBase;
import com.solrazo.chh.ui.activity.home.DescribeActivity;
import com.solrazo.chh.ui.activity.home.SelectSickActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.solrazo.chh.ui.adapter.BillAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class BillJobTest extends ConsultTestBase {

    /**
     * The bill list of the screen opened by the latest bills call.
     */
    private RecyclerView list;
    private ActivityController<BillActivity> controller;

    /**
     * Builds and sets up a new BillActivity, then waits until its adapter holds exactly count
     * items. The count must match the first page the server sends.
     */
    private BillActivity bills(int count) {
        controller = Robolectric.buildActivity(BillActivity.class).setup();
        BillActivity a = controller.get();
        list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return a;
    }

    /**
     * Linear scan of the bills table by id; returns null when no bill has that id.
     */
    private JsonObject bill(String id) {
        for (JsonObject b : server.table("bills")) if (b.get("id").getAsString().equals(id)) return b;
        return null;
    }

    /** Drags the list up from its end, as the user asks for more. */
    private void more(BillActivity a) {
        dragUp(a.findViewById(R.id.refreshLayout), list);
        // 13 is the five seeded bills plus the eight added by the paging tests: a first page of
        // 10, then 3.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
    }

    /** J24: the bills page by ten, also after a reload on return; each row shows its status and the action that status allows. */
    @Test
    public void billsPagedWithRowsByStatus() {
        ApiService api = ServiceFactory.createService(ApiService.BaseUrl, ApiService.class);
        // Eight extra bills bring the total to 13, more than one page of ten.
        for (int i = 0; i < 8; i++)
            api.billPay(PostParam.build().add("dUserId", "108").add("payType", "1").getPostParamsJson()).blockingFirst();
        BillActivity a = bills(10);
        more(a);
        // Rows are found by bill code; an unpaid bill shows its doctor, title, department, amount
        // and time with "待付款" and "去支付".
        assertTrue(texts(row(list, "B202403050001")).containsAll(Arrays.asList("李芳", "副主任医师", "呼吸内科", "￥30.00", "2024-03-05 10:00:00", "待付款", "去支付")));
        assertTrue(texts(row(list, "B202403040001")).containsAll(Arrays.asList("已付款", "去问诊")));
        List<String> cancelled = texts(row(list, "B202403030001"));
        assertTrue(cancelled.contains("已取消") && !cancelled.contains("去支付") && !cancelled.contains("去问诊"));
        assertTrue(texts(row(list, "B202403020001")).containsAll(Arrays.asList("已完成", "我要评价")));
        assertTrue(texts(row(list, "B202403010001")).containsAll(Arrays.asList("已完成", "已评价")));
        View pay = row(list, "B202403050001").findViewById(R.id.btn);
        // Pausing and resuming reloads the list from the first page.
        controller.pause().resume();
        pay.performClick();   // tapped while the reload is on its way: the row is gone, nothing happens
        // After the reload only the first page of 10 is shown, and the next line checks that
        // paging still works from there.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        more(a);
    }

    /** A failed load-more ends its spinner, and the next drag loads the page. */
    @Test
    public void failedLoadMoreCanBeRetried() {
        ApiService api = ServiceFactory.createService(ApiService.BaseUrl, ApiService.class);
        for (int i = 0; i < 8; i++)
            api.billPay(PostParam.build().add("dUserId", "108").add("payType", "1").getPostParamsJson()).blockingFirst();
        BillActivity a = bills(10);
        System.setProperty("chh.server", "http://127.0.0.1:1");
        // With the server unreachable the load-more fails, and the wait checks that the spinner
        // still stops.
        dragUp(a.findViewById(R.id.refreshLayout), list);
        waitFor(() -> ((RefreshLayout) a.findViewById(R.id.refreshLayout)).getState() == RefreshState.None);
        System.setProperty("chh.server", server.url());
        more(a);
    }

    /** J25: an unpaid bill paid by Alipay: unpaid stays on the list, paid goes on to the patient choice with that bill and
     *  doctor; paid by WeChat: WeChat's paid answer reloads the list. */
    @Test
    public void payUnpaidBill() {
        ApiService api = ServiceFactory.createService(ApiService.BaseUrl, ApiService.class);
        // payType 2 is the WeChat payment; this one request makes a sixth bill, listed first.
        PostParam wechat = PostParam.build().add("dUserId", "108").add("pUserId", "1").add("payType", "2");
        api.billPay(wechat.getPostParamsJson()).blockingFirst();
        // Index 0 of the bills table is the bill just made.
        String wechatCode = server.table("bills").get(0).get("billCode").getAsString();
        bills(6);
        row(list, "B202403050001").findViewById(R.id.btn).performClick();
        // The log entry under the BillActivity tag marks that the Alipay attempt has returned.
        waitFor(() -> !ShadowLog.getLogsForTag("BillActivity").isEmpty());
        // Idling 1.5 seconds leaves time for any delayed navigation, so the null check below is
        // meaningful.
        idle(1500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // From here the Alipay test stub reports a paid result.
        AlipayForTests.setPaid(true);
        row(list, "B202403050001").findViewById(R.id.btn).performClick();
        ParamBean p = param(next(SelectSickActivity.class));
        // The parameters carry bill 5, doctor 102 with his two ids, the patient's two ids and the
        // doctor's name and department.
        assertEquals("[5, d102, 102, p1, 1, 李芳, 呼吸内科]", Arrays.asList(p.id, p.dAccid, p.dUserId, p.pAccid, p.pUserId,
                p.doctorBean.getDoctorName(), p.doctorBean.getDoctorDeptName()).toString());

        row(list, wechatCode).findViewById(R.id.btn).performClick();
        // A second billPay adds a seventh bill on the server, so the reload that the WeChat paid
        // answer triggers shows 7 rows.
        api.billPay(wechat.getPostParamsJson()).blockingFirst();
        wechatPaid();
        await(() -> list.getAdapter().getItemCount() == 7);
    }

    /** J26: a paid bill goes on to the patient choice and the description; the consultation finishes the bill, which may then be rated. */
    @Test
    public void continuePaidBill() {
        // Only the five seeded bills exist here.
        bills(5);
        row(list, "B202403040001").findViewById(R.id.btn).performClick();
        SelectSickActivity sick = next(SelectSickActivity.class);
        ParamBean p = param(sick);
        assertEquals("[4, d105, 105, 刘洋]", Arrays.asList(p.id, p.dAccid, p.dUserId, p.doctorBean.getDoctorName()).toString());
        RecyclerView sicks = sick.findViewById(R.id.recyclerview);
        // The patient list must load its three patients before tv_info confirms the choice.
        waitFor(() -> sicks.getAdapter().getItemCount() == 3);
        sick.findViewById(R.id.tv_info).performClick();
        DescribeActivity describe = next(DescribeActivity.class);
        ((EditText) describe.findViewById(R.id.tv_content)).setText("颈椎疼痛");
        describe.findViewById(R.id.tv_info).performClick();
        // Sending the description sets bill 4 to status 4. Its isEvalute of 1 leaves it still to
        // be rated, and the new interrogation points back to bill 4.
        await(() -> bill("4").get("billStatus").getAsInt() == 4);
        assertEquals("1", bill("4").get("isEvalute").getAsString());
        assertEquals("4", server.table("interrogations").get(0).get("billId").getAsString());
    }

    /** J27: a finished bill is rated once: stars and comment are recorded with the bill, which then shows "已评价"; a rated bill opens nothing. */
    @Test
    public void rateFinishedBill() {
        BillActivity a = bills(5);
        // Bill B202403010001 is already rated, so tapping its rating button starts nothing.
        row(list, "B202403010001").findViewById(R.id.tv_evaluate).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        row(list, "B202403020001").findViewById(R.id.tv_evaluate).performClick();
        EvaluateActvity rate = next(EvaluateActvity.class);
        View stars = rate.findViewById(R.id.ratingbar);
        // The rating bar needs a measured size and a layout before a touch can be mapped to a star
        // count.
        stars.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        stars.layout(0, 0, stars.getMeasuredWidth(), stars.getMeasuredHeight());
        float x = stars.getMeasuredWidth() * 0.5f;
        // Lifting a finger at half the bar's width gives the score 3 that the server row shows
        // below.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        ((EditText) rate.findViewById(R.id.et_content)).setText("很耐心 ");
        rate.findViewById(R.id.btn_evaluate).performClick();
        waitFor(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject e = server.table("evaluates").get(0);
        assertEquals("[\"B202403020001\", \"101\", \"3\", \"很耐心\"]", Arrays.asList(e.get("billCode"), e.get("dUserId"), e.get("score"), e.get("content")).toString());
        // isEvalute 2 marks the bill as rated.
        assertEquals("2", bill("2").get("isEvalute").getAsString());
        controller.pause().resume();
        List<BillBean> rows = ((BillAdapter) list.getAdapter()).getData();
        // Row 3 of the five is bill B202403020001, and the wait lasts until the reloaded data
        // carries its rated flag.
        waitFor(() -> rows.size() == 5 && "2".equals(rows.get(3).getIsEvalute()));
        assertTrue(texts(row(list, "B202403020001")).contains("已评价"));
    }
}
