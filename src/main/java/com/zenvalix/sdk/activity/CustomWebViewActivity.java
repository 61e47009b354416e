/*
 * Shows a web page under a title bar with a back button. The URL, title and orientation come from
 * the intent extras "url", "name" and "orientation", with portrait as the default. The WebView is
 * configured before loadUrl so its settings apply to the first load.
 */
package com.zenvalix.sdk.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvalix.sdk.R;

/**
 * The Activity used to open Web Page
 */
public class CustomWebViewActivity extends AppCompatActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web_view);
        
        findViewById(R.id.btn_back).setOnClickListener(v->finish());

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("name");
        // The orientation is applied from the extra before the view is set up; without the extra
        // the screen is locked to portrait.
        setRequestedOrientation(getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        mWebView = findViewById(R.id.webView);
        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText(title);
        // Settings must be applied before the load below, or the first page would use the
        // defaults.
        initWebView();
        mWebView.loadUrl(url);
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        // Pages render with JavaScript off, while DOM storage, file access and the database stay
        // on.
        settings.setJavaScriptEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Wide viewport together with overview mode fits the page width to the screen, and zoom is
        // turned off.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);

        mWebView.setVerticalScrollbarOverlay(false);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);//zoom controls
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }
}
