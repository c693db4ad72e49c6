/*
 * Covers the settings screen, SetActivity, against the stub server: the avatar from the gallery or
 * camera, the sex and birthday pickers, and the version marker. The static helpers play the user
 * and the system apps. picture and gallery make the files and the result a gallery returns, and
 * pick relays that result through PickActivity back to the caller. tap and wheel work the dialog
 * on top. Each test logs in first, then compares the screen, App's user and the server's users
 * row.
 */
package com.solrazo.chh.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PickActivity;
import com.p.lib.app.BaseApplication;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.App;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class SetJobTest extends JobTest {

    /** A width x height PNG of noise made for the test (so that a large one is large on disk too). */
    public static File picture(int width, int height) throws Exception {
        File f = File.createTempFile("pic", ".png");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The seed depends only on the size, so one size always gives the same pixels; for 300 x
        // 200 it is 300 * 31 + 200 = 9500. Random RGB noise barely compresses, so large pictures
        // stay large on disk.
        java.util.Random random = new java.util.Random(width * 31 + height);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, random.nextInt());
        ImageIO.write(image, "png", f);
        return f;
    }

    /** What the system gallery returns for these files. */
    public static Intent gallery(File... files) {
        // The first file creates the ClipData, so files must not be empty; the other files are
        // added as further items in order.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /** Runs the picture selector the caller just opened, answered by the system app with data; returns its result. */
    public static Intent pick(Activity caller, Intent data) {
        // The caller's request is replayed into PickActivity. The system app that PickActivity
        // starts is then answered with RESULT_OK and data. Finally, the picker's result code and
        // intent go back to the caller as the answer to its original request.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        PickActivity pick = start(PickActivity.class, request);
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        shadowOf(caller).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        return shadowOf(pick).getResultIntent();
    }

    /** Clicks the row with this text in the dialog on top. */
    public static void tap(String text) {
        // Every touchable TextView with exactly this text is clicked; if none matches, nothing
        // happens.
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) v.performClick();
    }

    /** Turns the i-th wheel of the picker on top to value, as a swipe would. */
    public static void wheel(int i, int value) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        NumberPicker w = wheels.get(i);
        int old = w.getValue();
        // setValue does not call the change listener, so the listener is called by hand with the
        // old and new values, as a swipe would report them.
        w.setValue(value);
        shadowOf(w).getOnValueChangeListener().onValueChange(w, old, value);
    }

    private static void collect(View v, List<NumberPicker> out) {
        // The search goes depth-first in child order, so wheel index 0 is the first picker in
        // layout order; a picker's own children are not searched.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    public static BufferedImage read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return ImageIO.read(in);
        }
    }

    /** Idles the main looper for about a second (for replies that change nothing visible). */
    static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * The first row of the server's users table, which these tests read as the logged-in patient.
     */
    JsonObject user() {
        return server.table("users").get(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsCutSquareUploadedAndSaved() throws Exception {
        login();
        List<String> heads = new ArrayList<>();
        // The head broadcast marks the end of the upload and save; its URL is compared with the
        // server's row and with App's user below.
        BaseApplication.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heads.add(intent.getStringExtra("head"));
            }
        }, new IntentFilter("action_update_head"));
        SetActivity set = start(SetActivity.class, null);
        set.findViewById(R.id.ll_head).performClick();
        tap("从相册选取");
        pick(set, gallery(picture(300, 200)));
        // Taken right after the pick, while the latest dialog is the loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !heads.isEmpty());
        String url = heads.get(0);
        assertTrue(url, url.startsWith(server.url() + "/android/"));
        assertEquals(url, user().get("avatar").getAsString());
        assertEquals(url, App.getUser_2().getAvatar());
        BufferedImage stored = read(url);
        // A 300 x 200 picture comes back as 200 x 200, a square whose side is the shorter edge.
        assertEquals(200, stored.getWidth());
        assertEquals(200, stored.getHeight());
        assertFalse(loading.isShowing());
    }

    @Test
    public void failedAvatarUploadClosesTheLoadingDialog() throws Exception {
        login();
        String avatar = App.getUser_2().getAvatar();
        SetActivity set = start(SetActivity.class, null);
        set.findViewById(R.id.ll_head).performClick();
        tap("相机");
        // Stopping the server before the camera result arrives makes the upload fail.
        server.stop();
        // The camera path answers with a bitmap in the data extra instead of a file.
        pick(set, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing() && "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(avatar, App.getUser_2().getAvatar());
    }

    @Test
    public void sexIsChosenFromTheSheet() throws Exception {
        login();
        SetActivity set = start(SetActivity.class, null);
        TextView sex = set.findViewById(R.id.tv_sex);
        assertEquals("男性", sex.getText().toString());
        set.findViewById(R.id.ll_sex).performClick();
        tap("女性");
        waitFor(() -> sex.getText().toString().equals("女性"));
        // The choice 女性 is stored as 2, both on the server and in App's user.
        assertEquals(2, user().get("sex").getAsInt());
        assertEquals(2, App.getUser_2().getSex());
    }

    @Test
    public void birthdayIsChosenWithTheDatePicker() throws Exception {
        login();
        SetActivity set = start(SetActivity.class, null);
        TextView day = set.findViewById(R.id.tv_brithday);
        assertEquals("1990-01-01", day.getText().toString());
        set.findViewById(R.id.ll_brithday).performClick();
        // Wheels 0 to 2 are year, month and day. Month value 6 shows as 06, so months count from
        // 1.
        wheel(0, 1995);
        wheel(1, 6);
        wheel(2, 15);
        tap("确定");
        waitFor(() -> day.getText().toString().equals("1995-06-15"));
        assertEquals("1995-06-15", user().get("brithDay").getAsString());
        assertEquals("1995-06-15", App.getUser_2().getBrithDay());
    }

    @Test
    public void versionMarkerOnlyWhenTheServerHasANewerOne() throws Exception {
        // the seed's version equals the app's 1.0
        login();
        SetActivity set = start(SetActivity.class, null);
        assertEquals("1.0", ((TextView) set.findViewById(R.id.tv_versions)).getText().toString());
        // The version reply changes nothing visible, so the test idles about a second before
        // checking that the marker is still hidden.
        settle();
        assertEquals(View.GONE, set.findViewById(R.id.tv_msg).getVisibility());
        // Clears earlier toasts, so the toast read next comes from this click.
        ShadowToast.reset();
        set.findViewById(R.id.ll_version).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        // a server above the app, in a form the double comparison could not read
        reseed(s -> s.addProperty("version", "1.0.1"));
        // reseed restarted the server, so the test signs in again against the new one.
        login();
        SetActivity newer = start(SetActivity.class, null);
        // The marker appears once the version reply reports the newer 1.0.1.
        waitFor(() -> newer.findViewById(R.id.tv_msg).getVisibility() == View.VISIBLE);
        newer.findViewById(R.id.ll_version).performClick();
        assertEquals("去下载...", ShadowToast.getTextOfLatestToast());
    }
}
