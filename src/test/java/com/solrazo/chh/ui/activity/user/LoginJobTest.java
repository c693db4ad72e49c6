/*
 * Drives the SMS-code login screen under Robolectric. open() starts LoginActivity and keeps its
 * phone field, code field, get-code button and login button in the fields, so each test must call
 * open() before touching them. Tests type, click, and then wait on a toast or on App's user,
 * because the replies arrive later rather than during the click. The code typed is read back from
 * the test server with server.lastCode, so it always matches what was sent. The IM results are
 * read from the im_user and im_user_settings preference files.
 */
package com.solrazo.chh.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.MainActivity;
import com.solrazo.chh.utils.FragmentFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginJobTest extends JobTest {

    private LoginActivity a;
    private EditText phone, key;
    private TextView get;
    private View login;

    private void open() {
        a = start(LoginActivity.class, null);
        phone = a.findViewById(R.id.et_phone);
        key = a.findViewById(R.id.et_key);
        get = a.findViewById(R.id.txt_get_sms_code);
        login = a.findViewById(R.id.tv_login);
    }

    /**
     * Polls until the latest toast equals text; a toast replaced by a later one before a check
     * happens would not be seen.
     */
    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads a preference file of the Robolectric application in private mode, the store whose IM
     * entries the tests assert on.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** J02: a code for the typed phone, then log in: user, token and IM account stored, the tabs follow. */
    @Test
    public void logsIn() {
        // the app left with Back and opened again: the first screen's tabs must not answer the login
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        // Calling finish and then pause, stop and destroy leaves a destroyed MainActivity behind
        // before a fresh one is started, so its tabs exist but belong to a dead screen.
        gone.get().finish();
        gone.pause().stop().destroy();
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_message).performClick();
        waitFor(() -> true);
        // The no-login panel is taken from the fragment FragmentFactory returns for index 1 and is
        // checked again after login on the same view object.
        View noLogin = FragmentFactory.createFragment(1).getView().findViewById(R.id.ll_no_login);
        assertEquals(View.VISIBLE, noLogin.getVisibility());

        open();
        phone.setText(PHONE);
        get.performClick();
        waitForToast("验证码已发送，请注意查收！");
        // Once a code is sent the button shows a countdown label, and login stays disabled until
        // the code field has text.
        assertTrue(get.getText().toString().startsWith("已发送("));
        assertFalse(login.isEnabled());
        // The server records the code it issued per phone, so the test never depends on a fixed
        // value.
        key.setText(server.lastCode(PHONE));
        assertTrue(login.isEnabled());
        login.performClick();
        // App.getUser_2 turning non-null is the signal that the login reply was handled.
        waitFor(() -> App.getUser_2() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", App.getUser_2().getUsername());
        assertTrue(a.isFinishing());
        // The panel read before login is now hidden, so the live tab answered the login even
        // though a destroyed tab also exists.
        assertEquals(View.GONE, noLogin.getVisibility());
        // The IM account is stored after the user is set, so it needs its own wait.
        waitFor(() -> "p1".equals(prefs("im_user").getString("account", null)));
        assertEquals("im-token-p1", prefs("im_user").getString("token", null));
        assertNotNull(prefs("im_user_settings").getString("status_bar_config", null));
    }

    /** A patient whose IM sign-in fails (no IM token) is told so and stays logged out on the screen. */
    @Test
    public void imFailureIsNoLogin() throws Exception {
        // Blanking the first seeded user's accToken leaves the IM step without a token, which must
        // make the whole login fail.
        reseed(s -> s.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("accToken", ""));

        open();
        phone.setText(PHONE);
        get.performClick();
        // Waits for the server to have issued a code, since the send toast is not what this test
        // checks.
        waitFor(() -> server.lastCode(PHONE) != null);
        key.setText(server.lastCode(PHONE));
        login.performClick();
        waitForToast("登录失败");
        assertNull(App.getUser_2());
        assertFalse(a.isFinishing());
    }

    /** The checks: empty and malformed phone (code and login buttons), a wrong code. */
    @Test
    public void refusesBadInput() {
        open();
        // With the phone empty the check is local, so the toast is there at once without a wait.
        get.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits must be refused as malformed by both the get-code and the login button.
        phone.setText("1380000000");
        get.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        key.setText("123456");
        // Resetting the toasts makes sure the next assertion sees a toast raised by the login
        // click, not the one with the same text left by the get-code click.
        ShadowToast.reset();
        login.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText(PHONE);
        get.performClick();
        waitFor(() -> server.lastCode(PHONE) != null);
        // Picks a six-digit code that differs from the real one: if the server sent 000000 the
        // test types 111111, otherwise 000000.
        key.setText(server.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        login.performClick();
        waitForToast("验证码错误");
        assertNull(App.getUser_2());
        assertFalse(a.isFinishing());
    }
}
