/*
 * Checks the case-history screen: each record lists the patient, prescription, diagnosis, drugs
 * and their total. "去购药" and a tapped drug open DrugOrderActivity for that prescription. The list
 * pages by ten and can retry a failed page, and a refresh starts again from page 1. Helpers such
 * as list, count, dragUp, pullDown and reseed come from OrderJobBase, and reseed edits the seed
 * data before login.
 */
package com.solrazo.chh.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.solrazo.chh.R;

import org.junit.Test;

import java.util.List;

public class CaseHistoryJobTest extends OrderJobBase {

    /** J28: my records with their drugs and totals; "去购药" and a drug row open the prescription's orders. */
    @Test
    public void browseRecordsAndOpenPrescription() throws Exception {
        login();
        CaseHistoryActivity a = start(CaseHistoryActivity.class, null);
        // Five records are seeded, all on the first page.
        waitFor(() -> count(a) == 5);
        View row = row(list(a), 0);
        List<String> t = texts(row);
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("张三", "男", "34", "RX202403010001", "急性支气管炎",
                "1.阿莫西林胶囊   规格:  0.25g*24粒*2", "药品合计：￥33.0", "去购药")));
        // The second record shows no "去购药" button, though its drugs can still be tapped below.
        assertFalse(row(list(a), 1).findViewById(R.id.tv_pay_status).isShown());

        row(list(a), 0).findViewById(R.id.tv_pay_status).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DrugOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RX202403010001", next.getStringExtra("prescripCode"));

        // Each record holds a nested list of its drugs; tapping one opens the orders of that
        // record's prescription.
        RecyclerView drugs = row(list(a), 1).findViewById(R.id.recyclerview);
        row(drugs, 0).performClick();
        assertEquals("RX202402200001", shadowOf(a).getNextStartedActivity().getStringExtra("prescripCode"));
    }

    /** Pages of 10 until a short page, a failed page tried again; a refresh starts again from page 1 and can page on; money sums print exactly. */
    @Test
    public void pagesAndTotals() throws Exception {
        reseed(seed -> {
            JsonArray records = seed.getAsJsonArray("records");
            JsonArray details = records.get(0).getAsJsonObject().getAsJsonArray("details");
            // With one drug left at 0.29 × 3, the total must print as exactly 0.87.
            details.remove(1);
            details.get(0).getAsJsonObject().addProperty("unitPrice", 0.29);
            details.get(0).getAsJsonObject().addProperty("count", 3);
            // Seven copies of the fifth record, with ids and codes 6 to 12, make 12 records: a
            // page of 10, then 2.
            for (int i = 6; i <= 12; i++) {
                JsonObject r = records.get(4).getAsJsonObject().deepCopy();
                r.addProperty("id", "" + i);
                r.addProperty("prescripCode", "RX" + i);
                records.add(r);
            }
        });
        login();
        CaseHistoryActivity a = start(CaseHistoryActivity.class, null);
        waitFor(() -> count(a) == 10);
        assertTrue(texts(row(list(a), 0)).contains("药品合计：￥0.87"));
        System.setProperty("chh.server", "http://127.0.0.1:1");   // a failed load-more ends its spinner
        dragUp(a);
        waitFor(() -> ((RefreshLayout) a.findViewById(R.id.refreshLayout)).getState() == RefreshState.None);
        System.setProperty("chh.server", server.url());
        dragUp(a);
        waitFor(() -> count(a) == 12);
        // A refresh shows only the first 10 again, and the next drag must still fetch the last 2.
        pullDown(a);
        waitFor(() -> count(a) == 10);
        dragUp(a);
        waitFor(() -> count(a) == 12);
    }

    /** A tap on "去购药" while a refresh is on its way opens nothing; the reply shows the records again. */
    @Test
    public void tapWhileRefreshing() throws Exception {
        login();
        CaseHistoryActivity a = start(CaseHistoryActivity.class, null);
        waitFor(() -> count(a) == 5);
        // The button is taken before the refresh, so the tap lands on a row that the refresh is
        // about to replace.
        View pay = row(list(a), 0).findViewById(R.id.tv_pay_status);
        pullDown(a);
        pay.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        waitFor(() -> count(a) == 5);
    }
}
