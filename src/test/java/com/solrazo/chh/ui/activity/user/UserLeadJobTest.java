/*
 * Checks where the sign-in entry screen leads. tap clicks a view, takes the queued Intent from the
 * shadow and asserts its target class; assertPage starts a terms screen with that Intent and
 * checks the URL its WebView last loaded and a title in its view tree. Register and both terms
 * pages leave the entry open, while login, whether tapped or announced by the action_login_success
 * local broadcast, closes it.
 */
package com.solrazo.chh.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.p.lib.app.BaseApplication;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.home.PrivacyActivity;
import com.solrazo.chh.ui.activity.home.ProtocolActivity;

import org.junit.Test;

public class UserLeadJobTest extends JobTest {


    /**
     * getNextStartedActivity removes the Intent it returns, so each tap is matched only against
     * the Intent its own click queued.
     */
    private static Intent tap(Activity a, int id, Class<?> next) {
        a.findViewById(id).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertPage(Activity a, String url, String title) {
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(texts(a.getWindow().getDecorView()).contains(title));
    }

    /** J01: the entry leads to register (staying), to the terms (J04: each page loads its URL) and to log in (closing). */
    @Test
    public void entryAndTerms() {
        UserLeadActivity lead = start(UserLeadActivity.class, null);
        tap(lead, R.id.tv_register, RegisterActivity.class);
        assertFalse(lead.isFinishing());
        assertPage(start(PrivacyActivity.class, tap(lead, R.id.tv_privacy, PrivacyActivity.class)),
                "http://203.0.113.10/#/privacy", "隐私政策");
        assertPage(start(ProtocolActivity.class, tap(lead, R.id.tv_protocol, ProtocolActivity.class)),
                "http://203.0.113.10/#/protocol", "示例诊所协议");
        tap(lead, R.id.tv_login, LoginActivity.class);
        assertTrue(lead.isFinishing());

        // a login reached another way closes the entry too
        UserLeadActivity other = start(UserLeadActivity.class, null);
        // Finishing happens when the broadcast is handled, not during sendBroadcast, so the test
        // waits for it.
        BaseApplication.getLocalBroadcastManager().sendBroadcast(new Intent("action_login_success"));
        waitFor(other::isFinishing);
    }
}
