/*
 * Drives the news tab's paged list through its refresh layout: dragUp loads the next page,
 * pullDown reloads from the start, and row returns an item view by position. The expected counts
 * follow the test server's data: a full first page of 10, then 2 more for 12 in all, after which
 * another drag loads nothing. A tap on a row queues the article screen with that item's id and
 * title.
 */
package com.solrazo.chh.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.MainActivity;
import com.solrazo.chh.ui.activity.home.NewsDetailsActivity;
import com.solrazo.chh.utils.FragmentFactory;

import org.junit.Test;

public class FragmentNewsJobTest extends JobTest {

    /** J11: the news tab pages by ten to the end, refreshes from page one, and a tap opens the article. */
    @Test
    public void pagesRefreshesAndOpens() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_news).performClick();
        waitFor(() -> true);
        View tab = FragmentFactory.createFragment(2).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        View layout = tab.findViewById(R.id.refreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        dragUp(layout, list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(texts(row(list, 11)).contains("线上问诊使用说明"));
        // The list is already complete, so this drag must end with the layout back at rest rather
        // than stuck loading.
        dragUp(layout, list);
        assertEquals(RefreshState.None, ((RefreshLayout) layout).getState());
        // Row 0 is fetched first so the top of the list is in place before pulling down.
        row(list, 0);
        pullDown(layout);
        // The refresh replaces the 12 items with page one's 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(RefreshState.None, ((RefreshLayout) layout).getState());

        // Row 2 holds the article whose id is 3.
        row(list, 2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
        assertEquals("儿童发热怎么办", next.getStringExtra("title"));
    }
}
