/*
 * Shows the page at the "url" extra in a WebView, with the "header" extra as the title and an up
 * button.
 */
package com.obriren.ssp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.obriren.systematic.R;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = (WebView) findViewById(R.id.webview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.getIntent().getStringExtra("header"));

        // The url extra is passed straight to loadUrl, so callers must supply a full address.
        webView.loadUrl(this.getIntent().getStringExtra("url"));
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
