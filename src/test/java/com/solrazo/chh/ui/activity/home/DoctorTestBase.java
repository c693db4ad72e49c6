package com.solrazo.chh.ui.activity.home;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.solrazo.chh.JobTest;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the doctor-finding job tests: rows of a list, and the drag gestures of the refresh layout. */
public abstract class DoctorTestBase extends JobTest {

    /** The doctors the seeded patient follows, on the server. */
    protected List<String> follows() {
        List<String> out = new ArrayList<>();
        for (JsonObject f : server.table("attentions")) if (f.get("pUserId").getAsString().equals("1")) out.add(f.get("dUserId").getAsString());
        return out;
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
