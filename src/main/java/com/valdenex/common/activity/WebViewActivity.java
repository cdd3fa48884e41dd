/*
 * Displays a single URL in a plain WebView whose toolbar title follows the page's own title.
 * initView reads the data extra, copies cookies for that URL and loads it; the static getIntent
 * builds the matching Intent.
 */
package com.valdenex.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdenex.common.R;
import com.valdenex.common.R2;
import com.valdenex.common.utils.ShareCookieUtils;
import com.valdenex.core.basemvp.BasePresenter;

public class WebViewActivity extends BaseTitleActivity {

    @BindView(R2.id.web_view)
    WebView webView;

    private String url;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        getToolbar().getLeftImage().setBackgroundResource(R.drawable.icon_back);
        // An empty back title leaves only the back icon.
        getToolbar().setBackTitle("");
        // Only a chrome client is set here; no WebViewClient is installed and JavaScript is not
        // turned on, unlike in NewsWebViewActivity.
        webView.setWebChromeClient(webChromeClient);
        url = getIntent().getStringExtra("data");
        // Cookies are shared before loadUrl so that the first request carries them.
        ShareCookieUtils.shareCookie(this,url);
        webView.loadUrl(url);
    }

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // Each title the page reports replaces the toolbar title, so the toolbar shows the
            // current page's title.
            getToolbar().setTitle(s);
        }
    };

    public static Intent getIntent(Context context, String url){
        return new Intent(context, WebViewActivity.class)
                .putExtra("data", url);
    }

}
