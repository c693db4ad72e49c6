package com.solrazo.chh.ui.activity.my;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Helpers shared by the medical record and drug order job tests. */
public abstract class OrderJobBase extends JobTest {

    protected static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    /** The item view of row i, scrolled into place by the list's own layout. */
    public static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The rows loaded (not the empty view, which the adapter counts as an item while a reload has cleared them). */
    protected static int count(Activity a) {
        return ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData().size();
    }

    /** Scrolls to the end and drags the list up, as a user asking for the next page. */
    protected static void dragUp(Activity a) {
        dragUp(a.findViewById(R.id.refreshLayout), list(a));
    }

    /** Scrolls to the top and pulls the list down, as a user asking for a refresh. */
    protected static void pullDown(Activity a) {
        row(list(a), 0);
        pullDown(a.findViewById(R.id.refreshLayout));
    }

    /** Taps the confirm button of the HintDialog shown last. */
    protected static void confirm(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains(title));
        d.findViewById(R.id.tv_finish).performClick();
    }

    protected JsonObject order(String id) {
        for (JsonObject o : server.table("orders")) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }
}
