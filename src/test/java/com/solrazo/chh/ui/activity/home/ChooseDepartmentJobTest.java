/*
 * Exercises the two-level department picker: the left list holds top departments, the right list
 * the children of the selected one, and a tap on a child or on the first right row opens the
 * doctor list with both ids. The selected row on either side is the one whose iv_sanjiao view is
 * visible. A second test checks that a "from" extra of 0 starts with the second top department
 * selected instead of the first.
 */
package com.solrazo.chh.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrazo.chh.R;

import org.junit.Test;

public class ChooseDepartmentJobTest extends DoctorTestBase {

    private static String department(RecyclerView list, int position) {
        // The department name is taken as the first text found in the row at that position.
        return texts(row(list, position)).get(0);
    }

    /** J12: departments on the left, the chosen one's children on the right; a child or "不限" opens its doctors. */
    @Test
    public void choosesDepartment() {
        ChooseDepartmentActivity a = start(ChooseDepartmentActivity.class, null);
        RecyclerView left = a.findViewById(R.id.rv_left), right = a.findViewById(R.id.rv_right);
        waitFor(() -> left.getAdapter().getItemCount() == 5);
        assertEquals("内科", department(left, 0));
        assertEquals(View.VISIBLE, row(left, 0).findViewById(R.id.iv_sanjiao).getVisibility());
        assertEquals("心血管内科", department(right, 1));

        row(left, 2).performClick();
        // Selecting the third top department takes the visible iv_sanjiao off the first row and
        // refills the right list with that department's three children.
        assertEquals(View.INVISIBLE, row(left, 0).findViewById(R.id.iv_sanjiao).getVisibility());
        assertEquals(3, right.getAdapter().getItemCount());
        assertEquals("新生儿科", department(right, 2));
        row(right, 2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseDoctorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("leftID"));
        assertEquals("32", next.getStringExtra("rightID"));
        assertEquals(View.VISIBLE, row(right, 2).findViewById(R.id.iv_sanjiao).getVisibility());

        // The first right row must be laid out as tall as the other rows.
        assertEquals(row(right, 1).getHeight(), row(right, 0).getHeight());
        // Tapping the first right row's tv_department sends leftID 3 with an empty rightID, and
        // the doctor list then shows the three doctors of department 3 as a whole.
        row(right, 0).findViewById(R.id.tv_department).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals("3", next.getStringExtra("leftID"));
        assertEquals("", next.getStringExtra("rightID"));
        ChooseDoctorActivity doctors = start(ChooseDoctorActivity.class, next);
        RecyclerView list = doctors.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(list, 1)).contains("孙丽"));
    }

    /** The epidemic shortcut's "from" 0 preselects the second department. */
    @Test
    public void fromEpidemicShortcutPreselectsSecond() {
        ChooseDepartmentActivity a = start(ChooseDepartmentActivity.class, new Intent().putExtra("from", 0));
        RecyclerView left = a.findViewById(R.id.rv_left), right = a.findViewById(R.id.rv_right);
        waitFor(() -> left.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, row(left, 1).findViewById(R.id.iv_sanjiao).getVisibility());
        assertEquals("普外科", department(right, 1));
        row(right, 0).findViewById(R.id.tv_department).performClick();
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("leftID"));
    }
}
