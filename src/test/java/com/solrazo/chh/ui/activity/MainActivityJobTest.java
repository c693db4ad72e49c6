/*
 * Drives MainActivity's bottom tabs, and its reaction to an expired login, against the stub server
 * from JobTest.
 */
package com.solrazo.chh.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.my.CaseHistoryActivity;
import com.solrazo.chh.ui.activity.user.UserLeadActivity;
import com.solrazo.chh.utils.FragmentFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


public class MainActivityJobTest extends JobTest {

    /**
     * Idles the looper once, then checks that the button is checked and that, of the four tab
     * fragments, only the one at index tab is visible. createFragment hands back the same tab
     * fragments the activity shows.
     */
    private static void assertTab(MainActivity main, int tab, int button) {
        waitFor(() -> true);
        assertTrue(((RadioButton) main.findViewById(button)).isChecked());
        for (int i = 0; i < 4; i++) {
            assertEquals("tab " + i, i == tab, FragmentFactory.createFragment(i).isVisible());
        }
    }

    /**
     * The sign-in prompt inside the message tab's fragment, which is index 1.
     */
    private static View noLogin() {
        return FragmentFactory.createFragment(1).getView().findViewById(R.id.ll_no_login);
    }

    /** The bottom bar switches tabs; the "flag" extra (DescribeActivity's return) selects one; J47 logged out. */
    @Test
    public void switchesTabs() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        assertTab(main, 0, R.id.rb_home);
        main.findViewById(R.id.rb_news).performClick();
        assertTab(main, 2, R.id.rb_news);
        main.findViewById(R.id.rb_my).performClick();
        assertTab(main, 3, R.id.rb_my);
        // newIntent delivers the extra to the running activity, which has to switch tabs without
        // being recreated.
        c.newIntent(new Intent(main, MainActivity.class).putExtra("flag", 1));
        assertTab(main, 1, R.id.rb_message);
        // With nobody logged in, the message tab shows its sign-in prompt.
        assertTrue(texts(noLogin()).contains("登录后可查看消息"));
    }

    /** J47 logged in, then an expired token: a 401 reply closes the screens above and leads back to the sign-in
     *  entry with the hint. */
    @Test
    public void expiredLogin() throws Exception {
        login();
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flag", 1));
        assertTab(main, 1, R.id.rb_message);
        assertEquals(View.GONE, noLogin().getVisibility());
        CaseHistoryActivity records = start(CaseHistoryActivity.class, null);
        // Only the token is spoiled and the user stays set, so the request that follows the My tab
        // click gets a 401 reply.
        App.setToken("bad");
        main.findViewById(R.id.rb_my).performClick();
        waitFor(() -> App.getUser_2() == null);
        // The screen opened above main is finished while main stays. Main starts the sign-in
        // entry, and the message tab shows its prompt again.
        assertTrue(records.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals("登录失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertNull(App.getToken());
        assertEquals(UserLeadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, noLogin().getVisibility());
    }
}
