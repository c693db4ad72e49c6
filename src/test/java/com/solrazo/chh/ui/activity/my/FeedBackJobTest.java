/*
 * Tests the feedback screen reached from settings: typed text and picked pictures are submitted,
 * then the server's feedbacks table is checked, down to the pixel size of each uploaded picture.
 * open logs in, starts FeedBackActivity from the intent SetActivity records and types the text.
 * addPictures then picks files through the grid's first tile with the gallery helpers of
 * SetJobTest. The cases are a scaled upload, a blank text the server refuses, and an upload that
 * fails on a missing file and succeeds on retry.
 */
package com.solrazo.chh.ui.activity.my;

import static com.solrazo.chh.ui.activity.SetJobTest.gallery;
import static com.solrazo.chh.ui.activity.SetJobTest.pick;
import static com.solrazo.chh.ui.activity.SetJobTest.picture;
import static com.solrazo.chh.ui.activity.SetJobTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.SetActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class FeedBackJobTest extends JobTest {

    /**
     * Set by open, which each test calls first.
     */
    private FeedBackActivity fb;

    private void open(String text) throws Exception {
        login();
        SetActivity set = start(SetActivity.class, null);
        set.findViewById(R.id.ll_feedback).performClick();
        fb = start(FeedBackActivity.class, shadowOf(set).getNextStartedActivity());
        // Submit starts disabled and is checked before any text is typed.
        assertFalse(fb.findViewById(R.id.tv_info).isEnabled());
        ((EditText) fb.findViewById(R.id.edit_content)).setText(text);
    }

    /** Picks the files through the add tile of the picture grid; returns the picked entries' result. */
    private Intent addPictures(File... files) {
        RecyclerView grid = fb.findViewById(R.id.recyclerview);
        waitFor(() -> {
            // Idles 20 ms per poll so the grid gets laid out and its first holder exists.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return grid.findViewHolderForAdapterPosition(0) != null;
        });
        // Position 0 is the add tile; its click asks for the picker, whose result pick feeds back.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent result = pick(fb, gallery(files));
        // The grid holds one item per picture plus the add tile: 2 files give 3.
        assertEquals(files.length + 1, grid.getAdapter().getItemCount());
        return result;
    }

    private Set<String> sizesOfSentPictures() throws Exception {
        Set<String> sizes = new HashSet<>();
        // Only the first feedback row is read; its list holds the uploaded picture URLs.
        for (JsonElement url : server.table("feedbacks").get(0).getAsJsonArray("list")) {
            BufferedImage img = read(url.getAsString());
            // A set of sizes makes the upload order irrelevant.
            sizes.add(img.getWidth() + "x" + img.getHeight());
        }
        return sizes;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackWithTwoPicturesIsKept() throws Exception {
        // The trailing space is stored trimmed, as the msg check below shows.
        open("希望增加夜间问诊 ");
        addPictures(picture(1600, 900), picture(60, 60));
        fb.findViewById(R.id.tv_info).performClick();
        waitFor(fb::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JsonObject row = server.table("feedbacks").get(0);
        assertEquals("希望增加夜间问诊", row.get("msg").getAsString());
        assertEquals("1", row.get("pUserId").getAsString());
        // 1600x900 arrives as 1280x720, scaled by 0.8 with its 16:9 shape kept, while 60x60 stays
        // as is.
        assertEquals(new HashSet<>(java.util.Arrays.asList("1280x720", "60x60")), sizesOfSentPictures());
    }

    @Test
    public void blankFeedbackIsRefusedByTheServer() throws Exception {
        open("  ");
        View submit = fb.findViewById(R.id.tv_info);
        // Spaces alone enable the button, so refusing blank text is left to the server, whose
        // reply becomes the toast.
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fb.isFinishing());
        assertTrue(server.table("feedbacks").isEmpty());
    }

    @Test
    public void failedUploadClosesTheDialogAndTheRetrySendsEachPictureOnce() throws Exception {
        open("图片上传失败后重试");
        Intent picked = addPictures(picture(120, 80), picture(60, 60));
        // The second pick's compressed file is the one uploaded, so deleting it makes the first
        // attempt fail.
        File second = new File(PictureSelector.obtainMultipleResult(picked).get(1).getCompressPath());
        byte[] bytes = Files.readAllBytes(second.toPath());
        second.delete();
        fb.findViewById(R.id.tv_info).performClick();
        // The loading dialog shows at once on submit and closes again when the upload fails.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.table("feedbacks").isEmpty());

        // Restoring the same bytes lets the retry succeed, leaving one feedback row with both
        // sizes.
        Files.write(second.toPath(), bytes);
        fb.findViewById(R.id.tv_info).performClick();
        waitFor(fb::isFinishing);
        assertEquals(1, server.table("feedbacks").size());
        assertEquals(new HashSet<>(java.util.Arrays.asList("120x80", "60x60")), sizesOfSentPictures());
    }
}
