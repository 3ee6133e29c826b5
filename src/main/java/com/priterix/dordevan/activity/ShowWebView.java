/*
 * Loads the page whose address arrives in the url extra into a WebView with JavaScript enabled,
 * and closes when the back icon is tapped.
 */
package com.priterix.dordevan.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.priterix.dordevan.R;

public class ShowWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web_view);

        String midUrl = getIntent().getStringExtra("url");

        WebView webView = (WebView) findViewById(R.id.webView);

        ImageView button = (ImageView) findViewById(R.id.btn_back);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(midUrl);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
