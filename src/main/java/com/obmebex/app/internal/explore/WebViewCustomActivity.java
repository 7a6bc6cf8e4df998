/*
 * Shows a web page in a WebView under a toolbar whose up button closes the screen. Both the title
 * and the URL are chosen from the "eventName" extra of the starting Intent. "site" gives the
 * second title and the conference page, and any other non-null name gives the default title and
 * the channel videos page. Each of the two @AfterViews methods reads the extra on its own.
 */
package com.obmebex.app.internal.explore;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_web_view)
public class WebViewCustomActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected WebView webView;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        final String eventName = getIntent().getStringExtra("eventName");

        // With no extra, no title is set here and the action bar keeps its own.
        if (eventName != null)
        switch (eventName) {
            case "site":
                getSupportActionBar().setTitle(R.string.webviewcustom2_title);
                break;
            default:
                getSupportActionBar().setTitle(R.string.webviewcustom_title);
                break;
        }
    }

    @AfterViews
    protected void setupWebView() {
        String url = "";

        final String eventName = getIntent().getStringExtra("eventName");

        // Of these literal comparisons only the "enfope" one is equal, so the URL depends on
        // eventName alone. With no extra, url stays the empty string.
        if ("enfope".equals("expomafe"))
            url = "https://www.facebook.com/examplepage";
        else if ("enfope".equals("culturainglesa"))
            url = "https://www.youtube.com/watch?v=EXAMPLE_VIDEO_ID&list=EXAMPLE_PLAYLIST_ID";
        else if ("enfope".equals("enfope") && eventName != null)
            switch (eventName) {
                case "site":
                    url = "https://events.example/conference/";
                    break;
                default:
                    url = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/videos?flow=grid&view=2&view_as=public";
                    break;
            }

        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pages come from the cache when a copy exists, else from the network. The cache is
        // cleared just below, before loadUrl, so the first load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView web, String url) {
            }
        });
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        // Up closes this screen and returns to the previous one.
        finish();
    }
}
