/*
 * Checks that the duty calendar marks exactly the days on which doctor 101 is on duty in the
 * current month, as listed in the server's duties table.
 */
package com.solrazo.chh.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.haibin.calendarview.Calendar;
import com.solrazo.chh.R;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Set;
import java.util.TreeSet;

public class ArrangeJobTest extends DoctorTestBase {

    /** The days of the shown month whose cells are marked. */
    private static Set<Integer> marked(View view, Set<Integer> out) {
        // A cell counts as marked when it is a TextView tagged with its calendar day and drawn in
        // white; the recursion walks every view group, so marked cells at any depth land in the
        // one set passed in.
        if (view instanceof TextView && view.getTag() instanceof Calendar && ((TextView) view).getCurrentTextColor() == Color.WHITE) {
            out.add(((Calendar) view.getTag()).getDay());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) marked(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** J17: the doctor's duty days of this month are marked on the calendar. */
    @Test
    public void marksDutyDays() {
        Set<Integer> duty = new TreeSet<>();
        LocalDate today = LocalDate.now();
        for (JsonObject d : server.table("duties")) {
            LocalDate day = LocalDate.parse(d.get("dutyDate").getAsString());
            // Month and year are both compared, because the month alone would also match the same
            // month of other years.
            if (d.get("dId").getAsString().equals("101") && day.getMonth() == today.getMonth() && day.getYear() == today.getYear()) {
                duty.add(day.getDayOfMonth());
            }
        }
        ArrangeActivity a = start(ArrangeActivity.class, new Intent().putExtra("dId", "101"));
        View calendar = a.findViewById(R.id.calendarView);
        // The marks appear only after the duty data returns, so the test waits for at least one
        // before comparing.
        waitFor(() -> !marked(calendar, new TreeSet<>()).isEmpty());
        assertEquals(duty, marked(calendar, new TreeSet<>()));
    }
}
