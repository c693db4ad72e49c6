package com.solrazo.chh;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.p.lib.app.BaseApplication;
import com.p.lib.common.http.PostParam;
import com.solrazo.chh.bean.LoginSuccessBean;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;
import com.solrazo.chh.ui.App;
import com.solrazo.chh.utils.FragmentFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import server.StubServer;

/**
 * Base of the job tests: a fresh stub server on a free port for each test, chh.server pointing at it,
 * and helpers that wait for results on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    public static final String PHONE = "13800000000";
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("chh.server", server.url());
        // the tab fragments are static; an earlier test's MainActivity is never destroyed
        FragmentFactory.clear();
        App.setUser(null);
        App.setToken(null);
        dropStaleReceivers();
    }

    /** Activities that earlier tests in this JVM left alive would take the broadcasts of this one. */
    @SuppressWarnings("unchecked")
    private static void dropStaleReceivers() throws Exception {
        Field f = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        f.setAccessible(true);
        LocalBroadcastManager m = BaseApplication.getLocalBroadcastManager();
        for (BroadcastReceiver r : new ArrayList<>(((Map<BroadcastReceiver, ?>) f.get(m)).keySet())) {
            m.unregisterReceiver(r);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("chh.server");
    }

    /** Restarts the stub server on a copy of the seed changed by edit. */
    protected void reseed(Consumer<JsonObject> edit) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        File f = File.createTempFile("seed", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        System.setProperty("chh.seed", f.getPath());
        try {
            server = StubServer.start(0);
        } finally {
            System.clearProperty("chh.seed");
        }
        System.setProperty("chh.server", server.url());
    }

    /** Logs the seeded patient in through the app's own API, as LoginActivity stores it. */
    protected void login() throws Exception {
        ApiService api = ServiceFactory.createService(ApiService.BaseUrl, ApiService.class);
        api.getSmsCode(PostParam.build().add("phone", PHONE).getParams()).blockingFirst();
        PostParam p = PostParam.build().add("auth_type", "sms").add("client_type", "app").add("login_type", "p")
                .add("password", server.lastCode(PHONE)).add("username", PHONE);
        LoginSuccessBean bean = api.login(p.getPostParamsJson()).blockingFirst().data;
        App.setToken(bean.getAccess_token());
        App.setUser(api.findByPhone(PHONE).blockingFirst().data);
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The item view at the adapter position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the content up from its end, as the user asks for more. */
    public static void dragUp(View layout, RecyclerView list) {
        row(list, list.getAdapter().getItemCount() - 1);
        drag(layout, 400, 100);
    }

    /** Pulls the layout down from the top, as the user asks for a refresh; the spinner's animation, which
     * ends in the refresh call, runs only when drawn, so that call is made here. */
    public static void pullDown(View layout) {
        drag(layout, 10, 600);
        assertTrue(((SwipeRefreshLayout) layout).isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    private static void drag(View layout, float from, float to) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, to, 0));
    }
}
