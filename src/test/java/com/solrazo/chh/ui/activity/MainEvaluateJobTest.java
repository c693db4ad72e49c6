/*
 * Submits a consultation from DescribeActivity and moves on to MainActivity. It then delivers
 * custom NIMClient notifications and checks that the end-of-chat notice from a known doctor
 * account opens the rating dialog. Submitting that dialog adds one row to the server's evaluates
 * table. An unknown account only gets the server's message and adds no row.
 */
package com.solrazo.chh.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.home.ConsultTestBase;
import com.solrazo.chh.ui.activity.home.DescribeActivity;
import com.solrazo.chh.widget.dialog.EvaluateDialog;
import com.solrazo.chh.widget.dialog.HintDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainEvaluateJobTest extends ConsultTestBase {

    /** J23: after a consultation is submitted, the doctor's end-of-chat IM notice makes MainActivity find the doctor and
     *  ask for a rating, which is recorded among the doctor's reviews; other notices change nothing, and an unknown
     *  account only shows the server's message. */
    @Test
    public void rateDoctorAtEndOfChat() throws Exception {
        DescribeActivity describe = start(DescribeActivity.class, new Intent().putExtra("paramBean", param("102", "1", null)));
        ((EditText) describe.findViewById(R.id.tv_content)).setText("头痛三天");
        describe.findViewById(R.id.tv_info).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_one).performClick();
        next(MainActivity.class);

        // An ordinary notice from an unknown account; the toast check below shows it caused no
        // visible change.
        NIMClient.deliverCustomNotification("nobody", "hello");
        // The end-of-chat text from account d102 leads to the rating dialog for doctor 102.
        NIMClient.deliverCustomNotification("d102", "END_OF_THE_CHAT");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
        assertNull(ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("回复很快");
        dialog.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // The row count is kept so the last step can show that a failed lookup adds nothing.
        int count = server.table("evaluates").size();
        JsonObject e = server.table("evaluates").get(0);
        // Each value is a JsonElement, so string fields print with quotes. The test sets only the
        // text, so the score of 5 is what the dialog sends on its own.
        assertEquals("[\"102\", \"1\", \"张三\", \"5\", \"回复很快\"]", Arrays.asList(e.get("dUserId"), e.get("pUserId"), e.get("pUserName"), e.get("score"), e.get("content")).toString());
        assertNull(e.get("billCode"));

        // An end-of-chat notice from an account with no doctor shows the server's message instead
        // of the dialog.
        NIMClient.deliverCustomNotification("nobody", "END_OF_THE_CHAT");
        waitFor(() -> "医生不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count, server.table("evaluates").size());
    }
}
