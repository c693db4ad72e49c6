package com.solrazo.chh.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrazo.chh.JobTest;
import com.solrazo.chh.R;
import com.solrazo.chh.ui.activity.SetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AboutUsJobTest extends JobTest {

    @Test
    public void aboutPageLoadsItsUrlAndDialsTelLinksOnly() throws Exception {
        login();
        SetActivity set = start(SetActivity.class, null);
        set.findViewById(R.id.ll_about_us).performClick();
        // The settings row's click is only recorded by Robolectric; the intent it queued is taken
        // and used to start the about screen.
        AboutUsActivity about = start(AboutUsActivity.class, shadowOf(set).getNextStartedActivity());
        WebView web = about.findViewById(R.id.webview);
        String url = "http://203.0.113.10/#/about";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(web, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A true result for an ordinary web link means the client consumes it, and the null check
        // after it shows no screen is started in its place.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://203.0.113.10/#/news"));
        assertNull(shadowOf(about).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4001234567"));
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel://4001234567"));
        assertEquals("tel:4001234567", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
