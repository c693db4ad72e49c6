/*
 * Checks the My tab of MainActivity while logged out, logged in and after logout. my looks views
 * up in the fragment FragmentFactory returns for TAB_MY, so openMyTab must have run and created
 * that view first. opens clicks a view and turns the queued Intent's class name back into a Class
 * for comparison. Logout is done from SetActivity, and its effects are checked on App's user and
 * token, on DemoCache, on the im_user preferences and on both the My and message tabs.
 */
package com.solrazo.chh.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.p.lib.app.BaseApplication;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.session.DemoCache;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.ui.activity.MainActivity;
import com.solrazo.chh.ui.activity.SetActivity;
import com.solrazo.chh.ui.activity.my.AealthRecordAcivity;
import com.solrazo.chh.ui.activity.my.ShareFriendActivity;
import com.solrazo.chh.ui.activity.user.UserLeadActivity;
import com.solrazo.chh.utils.FragmentFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FragmentMyJobTest extends JobTest {

    private MainActivity main;

    private View my(int id) {
        return FragmentFactory.createFragment(FragmentFactory.TAB_MY).getView().findViewById(id);
    }

    private String name() {
        return ((TextView) my(R.id.tv_name)).getText().toString();
    }

    /**
     * Class.forName loads the class named in the Intent, so a target that cannot be loaded throws
     * here.
     */
    private Class<?> opens(int id) throws Exception {
        my(id).performClick();
        return Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Selecting the tabs in before first creates their fragments ahead of the My tab, which the
     * logout test needs for the message tab.
     */
    private void openMyTab(int... before) {
        main = start(MainActivity.class, null);
        for (int tab : before) main.setTagPosition(tab);
        main.setTagPosition(FragmentFactory.TAB_MY);
        waitFor(() -> FragmentFactory.createFragment(FragmentFactory.TAB_MY).getView() != null);
    }

    @Test
    public void myTabShowsTheUserFromTheServerAndOpensItsScreens() throws Exception {
        openMyTab();
        assertEquals("登录/注册", name());
        assertEquals(UserLeadActivity.class, opens(R.id.ll_user));
        assertEquals(AealthRecordAcivity.class, opens(R.id.tv_my_health));
        assertEquals(ShareFriendActivity.class, opens(R.id.tv_my_share));

        login();
        // A different local name makes reaching the seeded name a proof that the server reply
        // replaced it.
        App.getUser_2().setUsername("旧名字");
        // The broadcast is what tells the already-open tab that a login happened.
        BaseApplication.getLocalBroadcastManager().sendBroadcast(new Intent("action_login_success"));
        // the local user is shown first, then the server's user info replaces it
        waitFor(() -> name().equals("张三"));
        assertEquals(SetActivity.class, opens(R.id.tv_my_set));
    }

    @Test
    public void logoutLeavesMyAndMessageTabsLoggedOut() throws Exception {
        login();
        // An IM account is set so that logout has one to clear.
        DemoCache.setAccount("p1");
        openMyTab(FragmentFactory.TAB_MESSAGE);
        View noLogin = FragmentFactory.createFragment(FragmentFactory.TAB_MESSAGE).getView().findViewById(R.id.ll_no_login);
        assertEquals(View.GONE, noLogin.getVisibility());
        waitFor(() -> name().equals("张三"));

        SetActivity set = start(SetActivity.class, null);
        set.findViewById(R.id.tv_out_login).performClick();
        assertEquals("退出登陆", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        assertNull(App.getUser_2());
        // Logout leaves the token as an empty string rather than null, and the IM token in im_user
        // likewise.
        assertEquals("", App.getToken());
        assertNull(DemoCache.getAccount());
        assertEquals("", App.getInstance().getSharedPreferences("im_user", Context.MODE_PRIVATE).getString("token", null));
        waitFor(() -> name().equals("登录/注册"));
        assertEquals(View.VISIBLE, noLogin.getVisibility());
        // Logged out, the settings entry leads to the sign-in entry instead of SetActivity.
        assertEquals(UserLeadActivity.class, opens(R.id.tv_my_set));
    }
}
