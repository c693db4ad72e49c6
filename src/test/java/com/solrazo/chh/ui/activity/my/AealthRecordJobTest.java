/*
 * Checks that each picker on the health-record screen writes its confirmed choice into its row's
 * label, using the wheel and tap helpers from SetJobTest.
 */
package com.solrazo.chh.ui.activity.my;

import static com.solrazo.chh.ui.activity.SetJobTest.tap;
import static com.solrazo.chh.ui.activity.SetJobTest.wheel;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AealthRecordJobTest extends JobTest {

    /**
     * Set by the test before choose is called.
     */
    private AealthRecordAcivity record;

    /**
     * Opens the picker behind a row, sets wheel i to values[i] in order, confirms with "确定" and
     * reads the label. With no values, every wheel stays where it opened.
     */
    private String choose(int row, int label, int... values) {
        record.findViewById(row).performClick();
        for (int i = 0; i < values.length; i++) wheel(i, values[i]);
        tap("确定");
        return ((TextView) record.findViewById(label)).getText().toString();
    }

    @Test
    public void pickersWriteTheChoicesIntoTheRows() {
        record = start(AealthRecordAcivity.class, null);
        // option pickers open on the first real answer
        assertEquals("已婚", choose(R.id.ll_gam, R.id.tv_gam));
        assertEquals("否", choose(R.id.ll_allergy, R.id.tv_allergy, 2));
        assertEquals("已戒烟", choose(R.id.ll_smoking, R.id.tv_smoking, 3));
        assertEquals("5天", choose(R.id.ll_menses_mean, R.id.tv_menses_mean, 5));
        // The date picker has three wheels, set to year, month and day, and also shows the chosen
        // date as a toast.
        assertEquals("2024-03-05", choose(R.id.ll_menses_time, R.id.tv_menses_time, 2024, 3, 5));
        assertEquals("2024-03-05", ShadowToast.getTextOfLatestToast());
    }
}
