/*
 * Walks the three-screen registration flow: RegisterActivity takes the phone, VerifyCodeActivity
 * the SMS code, and RegisterIDCardActivity the name and ID number, with each screen handing the
 * next an Intent. Robolectric does not launch started activities, so the test takes each queued
 * Intent from the shadow and starts the next screen with it itself. open() has to run first
 * because the register screen shows a consent dialog that must be agreed to. Results are checked
 * through toasts, through App's user and through the server's users table.
 */
package com.solrazo.chh.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.App;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegisterJobTest extends JobTest {

    /**
     * An 11-digit phone that can still register; after the flow it is row 1 of the users table,
     * behind the seeded row 0.
     */
    private static final String NEW = "13900000001";

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Asserting the dialog has closed ensures later clicks reach the screen behind it.
     */
    private RegisterActivity open() {
        RegisterActivity r = start(RegisterActivity.class, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_agree).performClick();
        assertFalse(consent.isShowing());
        return r;
    }

    /** J03: phone, SMS code (once resent), name and ID card, then logged in as the new patient. */
    @Test
    public void registers() {
        RegisterActivity r = open();
        type(r, R.id.et_phone, NEW);
        r.findViewById(R.id.tv_next).performClick();
        // The next screen is queued only once the send-code reply arrives; peek leaves the Intent
        // in place for getNextStartedActivity below.
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(r.isFinishing());

        VerifyCodeActivity v = start(VerifyCodeActivity.class, shadowOf(r).getNextStartedActivity());
        assertTrue(texts(v.getWindow().getDecorView()).contains("验证码已发送" + NEW));
        // Advancing the main looper 61 seconds runs out the resend countdown, after which the
        // button shows its plain get-code label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView resend = v.findViewById(R.id.txt_get_sms_code);
        assertEquals("获取验证码", resend.getText().toString());
        // Counting toasts rather than matching text is needed because the resend toast has the
        // same text as the one from the first send.
        int toasts = ShadowToast.shownToastCount();
        resend.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(resend.getText().toString().startsWith("已发送("));
        String code = server.lastCode(NEW);
        // Same choice as elsewhere: 111111 if the real code is 000000, else 000000, so the first
        // attempt is always wrong.
        type(v, R.id.et_key, code.equals("000000") ? "111111" : "000000");
        v.findViewById(R.id.tv_next).performClick();
        waitForToast("验证码错误");
        type(v, R.id.et_key, code);
        v.findViewById(R.id.tv_next).performClick();
        waitFor(() -> shadowOf(v).peekNextStartedActivity() != null);
        Intent step3 = shadowOf(v).getNextStartedActivity();
        assertEquals(NEW, step3.getStringExtra("phone"));
        // The code travels to the last step together with the phone, under the extra key spelled
        // as shown.
        assertEquals(code, step3.getStringExtra("verifiyCode"));

        RegisterIDCardActivity c = start(RegisterIDCardActivity.class, step3);
        type(c, R.id.et_name, "李四");
        // This ID number fills both fields, which enables the button, yet is refused on click;
        // only its last digit differs from the one accepted below.
        type(c, R.id.et_idcard, "110105198503071231");
        assertTrue(c.findViewById(R.id.tv_register).isEnabled());
        c.findViewById(R.id.tv_register).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_idcard, "110105198503071230");
        c.findViewById(R.id.tv_register).performClick();
        waitFor(() -> App.getUser_2() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", App.getUser_2().getUsername());
        assertTrue(c.isFinishing());
        // Row 1 is the newly created user, after the seeded row 0.
        JsonObject user = server.table("users").get(1);
        assertEquals(NEW, user.get("phone").getAsString());
        assertEquals("110105198503071230", user.get("idCard").getAsString());
    }

    /** The checks of the first step: a malformed phone, a phone already registered. */
    @Test
    public void refusesBadPhones() {
        RegisterActivity r = open();
        type(r, R.id.et_phone, "12345");
        r.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_phone, PHONE);
        r.findViewById(R.id.tv_next).performClick();
        waitForToast("该手机号已注册，请直接登录");
        // For a phone already registered no Intent is queued and no code is issued.
        assertNull(shadowOf(r).getNextStartedActivity());
        assertNull(server.lastCode(PHONE));
        assertFalse(r.isFinishing());
    }
}
