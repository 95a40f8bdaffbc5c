/*
 * Checks that the help activity loads the URL given by its static options, and that its buttons
 * move back and forward in the web view's history and change the text zoom. The web view is
 * reached as the first child of the container view.
 */
package com.evvelix.helpviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpViewerActivityTest {

    private static final String HELP = "file:///android_asset/help/index.html";

    @Test
    public void showsHelpAndActsOnIt() {
        // There is no pending help, and the URL is fixed, so setup loads exactly HELP.
        HelpViewer.setOptions(new HelpViewerOptions() {
            public boolean consumeHelpPending() { return false; }
            public String getHelpUrl() { return HELP; }
        });
        HelpViewerActivity activity = Robolectric.buildActivity(HelpViewerActivity.class).setup().get();
        // The web view is looked up as child 0 of the container rather than by its own id.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(HelpViewerIds.container)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(HELP, shadow.getLastLoadedUrl());

        // The shadow keeps no history: the page and one it links to are pushed.
        shadow.pushEntryToHistory(HELP);
        shadow.pushEntryToHistory("file:///x.html");
        // The back and forward buttons move between the two entries that were pushed.
        activity.findViewById(HelpViewerIds.goBack).performClick();
        assertEquals(HELP, webView.getUrl());
        activity.findViewById(HelpViewerIds.goForward).performClick();
        assertEquals("file:///x.html", webView.getUrl());

        // Each zoom step is 25 percent. Zooming in takes 100 to 125. Six zoom-outs go 100, 75, 50,
        // 25, 25, 25, so 25 is the floor.
        activity.findViewById(HelpViewerIds.zoomIn).performClick();
        assertEquals(125, webView.getSettings().getTextZoom());
        for (int i = 0; i < 6; i++) {
            activity.findViewById(HelpViewerIds.zoomOut).performClick();
        }
        assertEquals(25, webView.getSettings().getTextZoom());
    }
}
