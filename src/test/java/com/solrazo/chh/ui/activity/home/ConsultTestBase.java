package com.solrazo.chh.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.AlipayForTests;
import com.p.lib.utils.Utils;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.bean.ParamBean;
import com.solrazo.chh.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Helpers of the consultation and bill job tests: time-driven waiting, list rows, started screens, pay results. */
public abstract class ConsultTestBase extends JobTest {

    @Before
    public void signIn() throws Exception {
        login();
        // the fast-click guard keeps the time of the last click in a static field
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", -1000L);
    }

    @After
    public void unpaid() {
        AlipayForTests.setPaid(false);
    }

    /** Like waitFor, but lets the main looper's clock run, for delayed posts. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper's clock run for the time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the next screen started, checks its class and starts it. */
    public static <A extends Activity> A next(Class<A> type) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    /** The consultation of the seeded patient (account p1) with the doctor. */
    public static ParamBean param(String dUserId, String pInquiryId, String billId) {
        ParamBean p = new ParamBean();
        p.dUserId = dUserId;
        p.dAccid = "d" + dUserId;
        p.pUserId = "1";
        p.pAccid = "p1";
        p.pInquiryId = pInquiryId;
        p.id = billId;
        return p;
    }

    public static ParamBean param(Activity a) {
        return (ParamBean) a.getIntent().getSerializableExtra("paramBean");
    }

    /** The laid-out row of the list whose texts contain the text. */
    public static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /** Hands WXPayEntryActivity a successful payment as the WeChat app does. */
    public static void wechatPaid() {
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        start(WXPayEntryActivity.class, intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG));
    }
}
