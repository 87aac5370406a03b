package com.dalberix.gallery.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.dalberix.gallery.constant.Constant;

/**
 * Shows a news article: the title from the extra "title", the page of the news id in "data".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(Constant.SERVER + "article?Id=" + getIntent().getStringExtra("data"));
    }
}
