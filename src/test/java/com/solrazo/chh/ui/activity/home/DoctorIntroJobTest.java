/*
 * Tests the doctor profile screen: the profile fields, the ask button whose text and enabled state
 * follow the doctor's status, reviews paged five at a time, follow and unfollow written through to
 * the server, and the screen's behaviour when loads fail. open waits until the name field is
 * filled, the sign that the profile has arrived, and text reads a TextView's current text. Each
 * test calls login first; the failure tests stop the server, and where they go on, start a new one
 * and call login again.
 */
package com.solrazo.chh.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.solrazo.chh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

public class DoctorIntroJobTest extends DoctorTestBase {

    private DoctorIntroActivity open(String dId) {
        DoctorIntroActivity a = start(DoctorIntroActivity.class, new Intent().putExtra("dId", dId));
        waitFor(() -> text(a, R.id.tv_doctor_name).length() > 0);
        return a;
    }

    private static String text(DoctorIntroActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** J15: the profile of an available doctor, his tags, and his reviews paged by five to the end; J10 his video. */
    @Test
    public void showsProfileAndReviews() throws Exception {
        login();
        DoctorIntroActivity a = open("101");
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王建国", "主任医师", "心血管内科", "高血压", "冠心病",
                "从事心血管内科临床工作三十年。", "线上接诊量：1280", "已关注")));
        // Besides the name and price, the ask button shows the queue length, here three people.
        assertEquals("向王建国医生提问 ￥50.00（3人排队中）", text(a, R.id.iv_quiz));
        assertTrue(a.findViewById(R.id.iv_quiz).isEnabled());

        RecyclerView reviews = a.findViewById(R.id.recyclerview);
        waitFor(() -> reviews.getAdapter().getItemCount() == 5);
        assertEquals("患者评价（7）", text(a, R.id.tv_evaluate_count));
        List<String> review = texts(row(reviews, 0));
        assertTrue(review.toString(), review.containsAll(Arrays.asList("*明", "2024-02-28", "医生很耐心，讲解清楚。")));
        View layout = a.findViewById(R.id.refreshLayout);
        // Seven reviews in pages of five: one drag up brings the last two, so position 6 holds the
        // seventh, and a further drag loads nothing and leaves the layout in RefreshState.None.
        dragUp(layout, reviews);
        waitFor(() -> reviews.getAdapter().getItemCount() == 7);
        assertTrue(texts(row(reviews, 6)).contains("*芳"));
        dragUp(layout, reviews);
        assertEquals(RefreshState.None, ((RefreshLayout) layout).getState());

        a.findViewById(R.id.iv_video).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(server.url() + "/video/doctor101.mp4", next.getStringExtra("videoUrl"));
        assertTrue(texts(start(PlayVideoActivity.class, next).getWindow().getDecorView()).contains("医生简介"));
    }

    /** J16: unfollow, then follow again, from the profile. */
    @Test
    public void followAndUnfollow() throws Exception {
        login();
        DoctorIntroActivity a = open("101");
        // Doctor 101 starts as followed, so the first tap unfollows; each tap is checked on the
        // label, on the toast and on the server's attentions rows of patient 1.
        a.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> text(a, R.id.tv_follow).equals("关注"));
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(follows().contains("101"));
        a.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> text(a, R.id.tv_follow).equals("已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(follows().contains("101"));
    }

    /** The ask button follows the doctor's status: 1 away and 3 resting disable it. */
    @Test
    public void statusOfAwayAndRestingDoctors() throws Exception {
        login();
        // Neither status shows the price; doctor 103 is also not followed and has no video button.
        DoctorIntroActivity away = open("103");
        assertEquals("医生离开", text(away, R.id.iv_quiz));
        assertFalse(away.findViewById(R.id.iv_quiz).isEnabled());
        assertEquals("关注", text(away, R.id.tv_follow));
        assertEquals(View.GONE, away.findViewById(R.id.iv_video).getVisibility());
        DoctorIntroActivity resting = open("104");
        assertEquals("·休息中", text(resting, R.id.iv_quiz));
        assertFalse(resting.findViewById(R.id.iv_quiz).isEnabled());
        // Doctor 104 has no reviews; the wait is needed because the count comes with the review
        // request, after the profile.
        waitFor(() -> text(resting, R.id.tv_evaluate_count).equals("患者评价（0）"));
    }

    /** A page of reviews that fails to load ends its spinner, so it can be asked for again. */
    @Test
    public void failedReviewPageCanBeRetried() throws Exception {
        login();
        DoctorIntroActivity a = open("101");
        RecyclerView reviews = a.findViewById(R.id.recyclerview);
        View layout = a.findViewById(R.id.refreshLayout);
        waitFor(() -> reviews.getAdapter().getItemCount() == 5);
        server.stop();
        dragUp(layout, reviews);
        waitFor(() -> ((RefreshLayout) layout).getState() == RefreshState.None);
        server = StubServer.start(0);
        System.setProperty("chh.server", server.url());
        // login is called against the new server before the retry, after which the second page
        // brings the count to seven.
        login();
        dragUp(layout, reviews);
        waitFor(() -> reviews.getAdapter().getItemCount() == 7);
    }

    /** While the profile has not arrived (here it fails), follow, ask and video do nothing. */
    @Test
    public void buttonsWithoutTheProfile() throws Exception {
        login();
        server.stop();
        DoctorIntroActivity a = start(DoctorIntroActivity.class, new Intent().putExtra("dId", "101"));
        // The three buttons are tapped twice, each round waiting until some toast has shown;
        // afterwards no screen has been started and the name field is still empty.
        for (int i = 0; i < 2; i++) {
            a.findViewById(R.id.tv_follow).performClick();
            a.findViewById(R.id.iv_quiz).performClick();
            a.findViewById(R.id.iv_video).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > 0);
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", text(a, R.id.tv_doctor_name));
    }

    /** A review whose patient has no name shows without one. */
    @Test
    public void reviewWithoutPatientName() throws Exception {
        // reseed is given an edit that blanks pUserName of the first evaluates entry, and that
        // review's row still shows its date and text.
        reseed(s -> s.getAsJsonArray("evaluates").get(0).getAsJsonObject().addProperty("pUserName", ""));
        login();
        RecyclerView reviews = open("101").findViewById(R.id.recyclerview);
        waitFor(() -> reviews.getAdapter().getItemCount() == 5);
        List<String> review = texts(row(reviews, 0));
        assertTrue(review.toString(), review.containsAll(Arrays.asList("2024-02-28", "医生很耐心，讲解清楚。")));
    }
}
