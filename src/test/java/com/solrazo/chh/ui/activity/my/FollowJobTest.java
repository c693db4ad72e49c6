/*
 * Tests FollowAcivity, the list of doctors the logged-in user follows, on the helpers of
 * DoctorTestBase. Rows open a doctor's intro or schedule with his id as the dId extra, and each
 * unfollow passes a confirmation dialog until the empty view shows. The second test adds ten
 * follows straight through ApiService, then checks a refresh, a tap during it, paging by 10 and a
 * retry after a failed page.
 */
package com.solrazo.chh.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.p.lib.common.http.PostParam;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.solrazo.chh.R;
import com.solrazo.chh.retrofit.ApiService;
import com.solrazo.chh.retrofit.ServiceFactory;
import com.solrazo.chh.ui.activity.home.ArrangeActivity;
import com.solrazo.chh.ui.activity.home.DoctorIntroActivity;
import com.solrazo.chh.ui.activity.home.DoctorTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class FollowJobTest extends DoctorTestBase {

    /**
     * Taps the row's unfollow, checks the dialog asks for confirmation and confirms it with
     * tv_finish.
     */
    private static void unfollow(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.tv_cancel_follow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认要取消关注？"));
        dialog.findViewById(R.id.tv_finish).performClick();
    }

    /** J18: my followed doctors; open one, see his schedule, unfollow with confirmation down to the empty list. */
    @Test
    public void followedDoctors() throws Exception {
        login();
        FollowAcivity a = start(FollowAcivity.class, null);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Two doctors are followed at the start, 101 and 106, shown in that order.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> first = texts(row(list, 0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("王建国", "主任医师", "心血管内科", "86%", "1280", "￥50.00", "· 问医生")));

        row(list, 0).findViewById(R.id.content_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorIntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("dId"));
        row(list, 1).findViewById(R.id.tv_look_arrange).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(ArrangeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("106", next.getStringExtra("dId"));

        unfollow(list, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // follows() reads the server side, where only doctor 101 remains.
        assertEquals("[101]", follows().toString());
        unfollow(list, 0);
        waitFor(() -> follows().isEmpty());
        // With no follows left, row 0 is the adapter's empty view with its hint text.
        assertTrue(texts(row(list, 0)).contains("您暂时还没关注任何医生~"));
    }

    /** A refresh after the end of paging pages on again, a failed page tried again; the status of each doctor on his button. */
    @Test
    public void refreshAfterEndPagesAgain() throws Exception {
        login();
        FollowAcivity a = start(FollowAcivity.class, null);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        View layout = a.findViewById(R.id.refreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Held so it can be tapped while the refresh below is running.
        View doctor = row(list, 0).findViewById(R.id.content_layout);
        ApiService api = ServiceFactory.createService(ApiService.BaseUrl, ApiService.class);
        // Follows doctors 109 to 118 on the server, ten more for 12 in all; blockingFirst waits
        // for each call.
        for (int d = 109; d <= 118; d++) {
            api.addFollow(PostParam.build().add("pUserId", "1").add("dUserId", d + "").getPostParamsJson()).blockingFirst();
        }
        // The first load brought 2 rows, a short page that ended paging, so this refresh must
        // start paging again.
        pullDown(layout);
        doctor.performClick();   // tapped while the refresh is on its way: opens nothing
        assertNull(shadowOf(a).getNextStartedActivity());
        // The refresh brings a first page of 10 out of the 12.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(row(list, 0)).contains("黄涛"));
        assertTrue(texts(row(list, 6)).contains("· 休息"));
        assertTrue(texts(row(list, 7)).contains("· 离开"));
        System.setProperty("chh.server", "http://127.0.0.1:1");   // a failed load-more ends its spinner
        dragUp(layout, list);
        waitFor(() -> ((RefreshLayout) layout).getState() == RefreshState.None);
        System.setProperty("chh.server", server.url());
        dragUp(layout, list);
        // The second page brings the other 2, and the drag after it loads nothing.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        dragUp(layout, list);
        assertEquals(RefreshState.None, ((RefreshLayout) layout).getState());
    }
}
