/*
 * Runs the doctor list of a department against the server: its rows and header, the screens they
 * lead to, search by name, paging by ten, and recovery from failed loads. open starts the screen
 * with the leftID and rightID extras the department picker sends, and names reads the doctors from
 * the adapter's data, so the header row is not counted. Position 0 of the recycler view is the
 * intro header, which is why doctor rows start at position 1. Two tests stop the server mid-run
 * and start a new one, pointing the chh.server property at its url.
 */
package com.solrazo.chh.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.DoctorBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

public class ChooseDoctorJobTest extends DoctorTestBase {

    private ChooseDoctorActivity open(String left, String right) {
        return start(ChooseDoctorActivity.class, new Intent().putExtra("leftID", left).putExtra("rightID", right));
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The unchecked cast assumes the adapter is a BaseQuickAdapter of DoctorBean.
        for (DoctorBean d : ((BaseQuickAdapter<DoctorBean, ?>) list.getAdapter()).getData()) out.add(d.getDoctorName());
        return out;
    }

    /** J13: a department's doctors with their status buttons, the intro header (J14) and video (J10), the schedule link. */
    @Test
    public void listsDoctorsOfDepartment() {
        ChooseDoctorActivity a = open("1", "");
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The doctors and the intro header load separately, so the wait needs both the three names
        // and the header attached to the window.
        waitFor(() -> names(list).size() == 3 && a.findViewById(R.id.tv_intro).isAttachedToWindow());
        assertEquals("[王建国, 李芳, 赵强]", names(list).toString());
        List<String> first = texts(row(list, 1));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("王建国", "主任医师", "心血管内科", "擅长:高血压、冠心病的诊治", "￥50.00", "· 问医生")));
        assertTrue(texts(row(list, 3)).contains("· 离开"));

        // The tv_arrange link opens the duty calendar for that row's doctor, while a tap elsewhere
        // on a row opens the doctor's profile.
        row(list, 1).findViewById(R.id.tv_arrange).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ArrangeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("dId"));
        row(list, 2).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorIntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("dId"));

        View intro = a.findViewById(R.id.tv_intro);
        assertEquals("科室简介：内科诊治常见内科疾病。", texts(intro).get(0));
        intro.performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("dep_id"));
        DepartmentsDetailActivity page = start(DepartmentsDetailActivity.class, next);
        // The dep_id of 1 becomes the last path part of the page the detail screen loads.
        assertEquals("http://203.0.113.10/#/keshi/1", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        a.findViewById(R.id.rl_video).performClick();
        next = shadowOf(a).getNextStartedActivity();
        // The video address is built from the server's own url plus the department's video path.
        assertEquals(server.url() + "/video/dept1.mp4", next.getStringExtra("videoUrl"));
        PlayVideoActivity video = start(PlayVideoActivity.class, next);
        assertTrue(texts(video.getWindow().getDecorView()).contains("科室简介"));
    }

    /** A child department's intro page uses the child id; without a video the button only toasts. */
    @Test
    public void childDepartmentHeader() {
        ChooseDoctorActivity a = open("2", "21");
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> names(list).size() == 1 && a.findViewById(R.id.tv_intro).isAttachedToWindow());
        assertTrue(texts(row(list, 1)).contains("· 休息"));
        a.findViewById(R.id.tv_intro).performClick();
        assertEquals("21", shadowOf(a).getNextStartedActivity().getStringExtra("dep_id"));
        assertEquals(View.GONE, a.findViewById(R.id.rl_video).getVisibility());
    }

    /** Search, paging with the search word kept, end of paging, and a name no doctor has. */
    @Test
    public void searchAndPaging() {
        ChooseDoctorActivity a = open("5", "");
        RecyclerView list = a.findViewById(R.id.recyclerview);
        View layout = a.findViewById(R.id.refreshLayout);
        // Department 5 has twelve doctors: the first page holds ten, and one drag up loads the
        // remaining two.
        waitFor(() -> names(list).size() == 10);
        dragUp(layout, list);
        waitFor(() -> names(list).size() == 12);

        EditText search = a.findViewById(R.id.et_search);
        search.setText("黄");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> names(list).size() == 10);
        assertEquals("黄", search.getText().toString());
        dragUp(layout, list);
        // Paging after a search keeps the word, so the eleventh doctor also starts with 黄; a
        // further drag finds no more and leaves the layout in RefreshState.None.
        waitFor(() -> names(list).size() == 11);
        assertTrue(names(list).toString(), names(list).stream().allMatch(n -> n.startsWith("黄")));
        dragUp(layout, list);
        assertEquals(RefreshState.None, ((RefreshLayout) layout).getState());

        search.setText("没有这个人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> names(list).isEmpty());
    }

    /** Scrolling while a refresh is on its way binds no rows of the list it replaces. */
    @Test
    public void scrollWhileRefreshing() {
        ChooseDoctorActivity a = open("5", "");
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> names(list).size() == 10);
        // Row 0 is fetched before the pull, so the list already has rows bound when the scroll
        // runs during the refresh.
        row(list, 0);
        pullDown(a.findViewById(R.id.refreshLayout));
        list.scrollBy(0, 2000);
        waitFor(() -> names(list).size() == 10);
        // With ten doctors plus the header, the last adapter position holds the tenth doctor, and
        // its row must show the name from the new data.
        assertTrue(texts(row(list, list.getAdapter().getItemCount() - 1)).contains(names(list).get(9)));
    }

    /** A refresh or load-more that fails ends its spinner, so either can be tried again. */
    @Test
    public void failedRefreshAndLoadMoreCanBeRetried() throws Exception {
        ChooseDoctorActivity a = open("5", "");
        RecyclerView list = a.findViewById(R.id.recyclerview);
        View layout = a.findViewById(R.id.refreshLayout);
        waitFor(() -> names(list).size() == 10);
        // With the server stopped both the load-more and the pull-down fail; each wait for
        // RefreshState.None checks that its spinner ended.
        server.stop();
        dragUp(layout, list);
        waitFor(() -> ((RefreshLayout) layout).getState() == RefreshState.None);
        row(list, 0);
        pullDown(layout);
        waitFor(() -> ((RefreshLayout) layout).getState() == RefreshState.None);
        // Port 0 lets the new server take any free port, so the chh.server property must be set to
        // its url before the retry reaches it.
        server = StubServer.start(0);
        System.setProperty("chh.server", server.url());
        pullDown(layout);
        waitFor(() -> names(list).size() == 10);
        dragUp(layout, list);
        waitFor(() -> names(list).size() == 12);
    }
}
