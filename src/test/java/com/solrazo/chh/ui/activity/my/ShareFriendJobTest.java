/*
 * Tests the share screen's animated panel: share shows the cover, opens the sliding panel and
 * shrinks the poster to 0.9 scale, and cancel reverses all three.
 */
package com.solrazo.chh.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.p.lib.view.SlideUpLinearLayout;
import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;

import org.junit.Test;

import java.time.Duration;

public class ShareFriendJobTest extends JobTest {

    @Test
    public void shareSlidesThePanelUpAndCancelPutsThePosterBack() {
        ShareFriendActivity share = start(ShareFriendActivity.class, null);
        View poster = share.findViewById(R.id.ll_long_img);
        View cover = share.findViewById(R.id.ll_create_share);
        SlideUpLinearLayout panel = share.findViewById(R.id.ll_share);
        assertEquals(View.GONE, cover.getVisibility());

        share.findViewById(R.id.tv_info).performClick();
        // Advances the main looper one second so the animations reach their end before the state
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertTrue(panel.isOpend());
        // Scales are floats from an animation, so they are compared within 0.001.
        assertEquals(0.9f, poster.getScaleX(), 0.001f);

        share.findViewById(R.id.tv_share_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, cover.getVisibility());
        assertFalse(panel.isOpend());
        assertEquals(1.0f, poster.getScaleX(), 0.001f);
    }
}
