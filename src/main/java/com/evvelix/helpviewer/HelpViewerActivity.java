/*
 * Loads the help URL from HelpViewer's options once, in onCreate. One click handler serves all
 * four buttons: back and forward go through the web view's history, and zoom changes its text zoom
 * percentage by a fixed step.
 */
package com.evvelix.helpviewer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Shows the help page in a web view, with back, forward, zoom in and zoom out buttons.
 */
public class HelpViewerActivity extends Activity implements View.OnClickListener {

    /**
     * The step, in percent of the normal text size, of one zoom in or out.
     */
    private static final int ZOOM_STEP = 25;

    /**
     * Created in code and added to the layout's container, not inflated from the layout.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(HelpViewerLayouts.helpviewer_activity);

        // Links open in the viewer itself, so back and forward move through the pages seen here.
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(HelpViewerIds.container)).addView(webView);

        findViewById(HelpViewerIds.goBack).setOnClickListener(this);
        findViewById(HelpViewerIds.goForward).setOnClickListener(this);
        findViewById(HelpViewerIds.zoomIn).setOnClickListener(this);
        findViewById(HelpViewerIds.zoomOut).setOnClickListener(this);

        // Fails with a NullPointerException if HelpViewer.setOptions hasn't been called.
        webView.loadUrl(HelpViewer.getOptions().getHelpUrl());
    }

    @Override
    public void onClick(View view) {
        WebSettings settings = webView.getSettings();
        int id = view.getId();
        if (id == HelpViewerIds.goBack) {
            webView.goBack();
        } else if (id == HelpViewerIds.goForward) {
            webView.goForward();
        } else if (id == HelpViewerIds.zoomIn) {
            // Zoom in has no upper limit: each tap adds 25, so 100 becomes 125, then 150.
            settings.setTextZoom(settings.getTextZoom() + ZOOM_STEP);
        } else if (settings.getTextZoom() > ZOOM_STEP) {
            // Zoom out stops at the smallest step, so the text never vanishes.
            settings.setTextZoom(settings.getTextZoom() - ZOOM_STEP);
        }
    }
}
