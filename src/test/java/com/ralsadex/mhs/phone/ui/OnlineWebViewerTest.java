/*
 * Builds the web viewer with URL and title extras and idles the main looper so its posted work
 * runs. It then reads the loaded URL from the WebView's shadow and the text from the title bar.
 * Finally it clicks the right title-bar icon and looks up the share fragment by the tag it was
 * added under.
 */
package com.ralsadex.mhs.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsadex.mhs.phone.utilities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen: it loads the page of its extras under their title, and its share icon
 * opens the share panel over the page.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineWebViewerTest {

    @Test
    public void loadsThePageAndOpensTheSharePanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineWebViewer.class);
        intent.putExtra(OnlineWebViewer.EXTRA_URL, "http://news.example/article/7");
        intent.putExtra(OnlineWebViewer.EXTRA_TITLE, "Health news");
        OnlineWebViewer activity = Robolectric.buildActivity(OnlineWebViewer.class, intent).setup().get();
        // Runs the work the viewer posted while starting, so the page load and the title are in
        // place.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // Robolectric's WebView shadow records the last URL it was asked to load, without any
        // network access.
        assertEquals("http://news.example/article/7", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Health news", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        activity.findViewById(R.id.title_bar_right_iv1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup only succeeds if the viewer adds the fragment with its class name as the tag.
        Fragment share = activity.getFragmentManager().findFragmentByTag(ShareFragment.class.getName());
        assertTrue(share instanceof ShareFragment);
        // isAdded shows the fragment is attached and not just created.
        assertTrue(share.isAdded());
    }
}
