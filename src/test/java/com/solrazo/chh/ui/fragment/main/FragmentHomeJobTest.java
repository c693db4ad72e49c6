/*
 * Exercises the home tab of MainActivity: the sections of its RecyclerView, the entries inside
 * each, the banner, and the paths taken without network or server. open waits until the adapter
 * holds the given number of sections, 4 once data arrives and 0 when loading cannot start or
 * fails. section scrolls a position into view before asking for its holder, since RecyclerView
 * binds only rows in view; tap and tapBanner build on it and return the Intent the click queued.
 * Some tests change the connectivity shadow, stop the server or point the app at a silent socket
 * to reach failure paths.
 */
package com.solrazo.chh.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.VideoView;

import com.p.lib.app.BaseApplication;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.YiqingBean;
import com.solrazo.chh.ui.activity.MainActivity;
import com.solrazo.chh.ui.activity.home.ChooseDoctorActivity;
import com.solrazo.chh.ui.activity.home.DoctorIntroActivity;
import com.solrazo.chh.ui.activity.home.NewsDetailsActivity;
import com.solrazo.chh.ui.activity.home.PlayVideoActivity;
import com.solrazo.chh.ui.activity.user.UserLeadActivity;
import com.solrazo.chh.utils.FragmentFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

public class FragmentHomeJobTest extends JobTest {

    private MainActivity main;
    private RecyclerView home;

    private void open(int sections) {
        main = start(MainActivity.class, null);
        home = main.findViewById(R.id.recyclerview);
        waitFor(() -> home.getAdapter().getItemCount() == sections);
    }

    /** The item view of home section pos (0 banner, 1 lead cards, 2 services, 3 news), scrolled into view. */
    private View section(int pos) {
        home.scrollToPosition(pos);
        // The holder exists only after a layout pass following the scroll, hence the wait.
        waitFor(() -> home.findViewHolderForAdapterPosition(pos) != null);
        return home.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps item i of the list inside a section and returns the screen it opened, if any. */
    private Intent tap(int pos, int i, int id) {
        RecyclerView list = section(pos).findViewById(R.id.recyclerview);
        // Assumes item i of the inner list is already laid out; an id of 0 clicks the whole row
        // instead of a child view.
        View item = list.findViewHolderForAdapterPosition(i).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent tapBanner(int i) {
        // The banner's first child is taken as its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) section(0).findViewById(R.id.banner)).getChildAt(0);
        // Banner i sits at pager index i + 1; the false flag jumps there without animation.
        pager.setCurrentItem(i + 1, false);
        waitFor(() -> true);
        // The pager holds several page views at once, so only the child whose left edge equals the
        // pager's scroll offset is the one on screen and gets clicked; with pages 1080 wide and
        // index 1 current, scrollX is 1080 and the child laid out at 1080 is clicked.
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) pager.getChildAt(c).performClick();
        }
        return shadowOf(main).getNextStartedActivity();
    }


    private static Intent is(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** J06: lead cards, services, the first 8 news and the epidemic entry from the server; J09 the epidemic shortcut. */
    @Test
    public void showsHome() {
        open(4);
        // The loading dialog must be closed once the sections are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("在线问诊", "我要导诊", "预约挂号", "智能护士"), texts(section(1)));
        assertTrue(texts(section(2)).containsAll(Arrays.asList("我的服务", "就诊记录", "我的病历", "我的收藏", "我的账单")));
        View news = section(3);
        assertEquals(8, ((RecyclerView) news.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        List<String> shown = texts(news);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("彩虹资讯", "春季流感预防指南", "勤洗手、多通风，流感高发季节注意个人防护。",
                "示例诊所", "· 2024年03月01日", "冬季心脑血管保健")));

        View ztc = section(2).findViewById(R.id.iv_ztc);
        assertEquals(View.VISIBLE, ztc.getVisibility());
        ztc.performClick();
        Intent next = is(ChooseDoctorActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("4", next.getStringExtra("leftID"));
        assertEquals("", next.getStringExtra("rightID"));
        // a reply that comes after the section was drawn still applies
        ((FragmentHome) FragmentFactory.createFragment(0)).showGetVGSuccess(new YiqingBean());
        waitFor(() -> section(2).findViewById(R.id.iv_ztc).getVisibility() == View.GONE);
    }

    /** Logged out: login-only entries open the sign-in entry, the others answer as the code says (a news item: J08). */
    @Test
    public void entriesWhenLoggedOut() {
        open(4);
        is(UserLeadActivity.class, tapBanner(0));
        is(UserLeadActivity.class, tap(1, 0, R.id.card_view));
        // Service items 2, 6 and 7 are among the login-only entries.
        for (int i : new int[]{2, 6, 7}) is(UserLeadActivity.class, tap(2, i, R.id.ll_service_item));
        // The second lead card opens no screen and answers with a toast.
        tap(1, 1, R.id.card_view);
        assertEquals("后续开发中，敬请期待", ShadowToast.getTextOfLatestToast());
        Intent news = is(NewsDetailsActivity.class, tap(3, 1, 0));
        assertEquals("2", news.getStringExtra("id"));
        assertEquals("高血压患者的日常饮食", news.getStringExtra("title"));
        // Image URLs are built on the test server's base URL.
        assertEquals(server.url() + "/img/news2.png", news.getStringExtra("img"));
        // 就诊记录 switches to the message tab
        tap(2, 0, R.id.ll_service_item);
        waitFor(() -> true);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_message)).isChecked());
        assertTrue(FragmentFactory.createFragment(1).isVisible());
        assertFalse(FragmentFactory.createFragment(0).isVisible());
    }

    /** J07: banner taps by type (1 news, 2 doctor, 3 video); J08 the article and its share; J10 the video screen. */
    @Test
    public void bannersByType() throws Exception {
        // Logged in, banner taps open their target screens instead of the sign-in entry.
        login();
        open(4);
        NewsDetailsActivity article = start(NewsDetailsActivity.class, is(NewsDetailsActivity.class, tapBanner(0)));
        assertEquals("http://portal.example/#/seeklist/1", shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(texts(article.getWindow().getDecorView()).contains("春季流感预防指南"));
        article.findViewById(R.id.rl_title_right).performClick();
        // The title bar's right button answers with a toast here rather than opening a share
        // screen.
        assertEquals("当前环境暂不支持分享", ShadowToast.getTextOfLatestToast());
        assertEquals("101", is(DoctorIntroActivity.class, tapBanner(1)).getStringExtra("dId"));
        PlayVideoActivity play = start(PlayVideoActivity.class, is(PlayVideoActivity.class, tapBanner(2)));
        assertTrue(texts(play.getWindow().getDecorView()).contains("诊所介绍视频"));
        assertEquals(server.url() + "/video/clinic.mp4", shadowOf((VideoView) play.findViewById(R.id.video_view)).getVideoURIString());
    }

    /** No network: the retry panel and a hint; a tap on it loads the page once the network is back. */
    @Test
    public void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so open waits for 0 sections.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(0);
        View retry = main.findViewById(R.id.rl_no_network);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // A connected Wi-Fi network is set before the retry, so the click finds the network up.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        retry.performClick();
        waitFor(() -> home.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, retry.getVisibility());
    }

    /** Server down: each failed call shows the socket error, and the loading dialog goes away. */
    @Test
    public void serverDown() {
        // With the server stopped each of the four home requests fails, and the latest toast
        // carries the socket error text.
        server.stop();
        open(0);
        waitFor(() -> ShadowToast.shownToastCount() == 4); // version, epidemic entry, banners, news
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Replies that fail, and a sign-in, after MainActivity is gone find the tabs detached; nothing crashes. */
    @Test
    public void failuresAndLoginAfterLeaving() throws Exception {
        // The ServerSocket is never accepted from, so connections to its port get no reply and the
        // calls MainActivity starts stay pending; chh.server is set to its address first, the
        // activity is destroyed inside the block, and closing the socket afterwards makes those
        // calls fail only once the activity is gone.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("chh.server", "http://127.0.0.1:" + silent.getLocalPort());
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            c.get().finish();
            c.pause().stop().destroy();
        }
        // A one-element array lets the lambda record an uncaught exception.
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler old = Thread.currentThread().getUncaughtExceptionHandler();
        // Swapping the handler turns a crash in a late callback into a recorded value; the finally
        // restores the old handler so later tests keep it.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            // Four failure toasts mean each pending call has answered.
            waitFor(() -> ShadowToast.shownToastCount() == 4);
            // A login broadcast after the activity is gone must also reach the detached tabs
            // without throwing.
            BaseApplication.getLocalBroadcastManager().sendBroadcast(new Intent("action_login_success"));
            waitFor(() -> true);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(old);
        }
        assertEquals(null, crash[0]);
    }
}
