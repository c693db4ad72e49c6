package com.solrazo.chh.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.p.lib.app.BaseApplication;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.widget.dialog.EvaluateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainEvaluateJobTest extends JobTest {

    /** J23: at the end of a chat MainActivity finds the doctor of the IM account and asks for a rating, which is recorded
     *  among the doctor's reviews; an unknown account only shows the server's message. */
    @Test
    public void rateDoctorAtEndOfChat() throws Exception {
        login();
        start(MainActivity.class, null);
        BaseApplication.getLocalBroadcastManager().sendBroadcast(new Intent(BaseApplication.ACTION_END_CHAT).putExtra("accid", "nobody"));
        waitFor(() -> "医生不存在".equals(ShadowToast.getTextOfLatestToast()));

        BaseApplication.getLocalBroadcastManager().sendBroadcast(new Intent(BaseApplication.ACTION_END_CHAT).putExtra("accid", "d102"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("回复很快");
        dialog.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        JsonObject e = server.table("evaluates").get(0);
        assertEquals("[\"102\", \"1\", \"张三\", \"5\", \"回复很快\"]", Arrays.asList(e.get("dUserId"), e.get("pUserId"), e.get("pUserName"), e.get("score"), e.get("content")).toString());
        assertNull(e.get("billCode"));
    }
}
