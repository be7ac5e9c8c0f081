/*
 * Shows the page at a given URL under a toolbar titled with a given title, with an up button that
 * closes the screen. A loading frame stays visible until a page finishes. A failed main-frame load
 * or an SSL error hides the WebView and shows the error text instead. Back steps through the
 * WebView's history before leaving the screen.
 */
package com.privono.indotv;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.webkit.WebResourceErrorCompat;
import androidx.webkit.WebViewClientCompat;

import com.privono.indotv.binding.ErrorBinding;

public class WebActivity extends AppCompatActivity
{
    ErrorBinding binding;
    private String url = "";
    private String title;

    /**
     * Both values travel as intent extras under "url" and "title", the keys onCreate reads.
     */
    public static void launch(Context context, String url, String title)
    {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed()
    {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only stores the context; it overrides no WebChromeClient callback, so the WebView gets
     * default chrome behaviour.
     */
    final class ContextChromeClient extends WebChromeClient
    {
        Context context;

        public ContextChromeClient(Context context) {
            this.context = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);

        // When the screen is launched without these extras, both fields become null.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(title);

        // Shown from the start and hidden again by onPageFinished.
        binding.errorFrame.setVisibility(View.VISIBLE);
        binding.webView.setWebChromeClient(new ContextChromeClient(this));

        binding.webView.setWebViewClient(new WebViewClientCompat()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegating to the base class, which returns false, lets the WebView load each
                // followed link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.errorFrame.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceErrorCompat error)
            {
                super.onReceivedError(view, request, error);
                // This callback also fires for failing subresources; only a failed page itself
                // hides the page and shows the error text.
                if (request.isForMainFrame()) {
                    binding.webView.setVisibility(View.GONE);
                    binding.errorText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // The base implementation cancels the load, so no page is shown after a
                // certificate error; the error text takes its place.
                super.onReceivedSslError(view, handler, error);
                binding.webView.setVisibility(View.GONE);
                binding.errorText.setVisibility(View.VISIBLE);
            }
        });
        // Cache and history are cleared before the first load, so canGoBack starts false and a
        // back press before any navigation leaves the screen.
        binding.webView.clearCache(true);
        binding.webView.clearHistory();

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.loadUrl(url);
    }

    /**
     * The up arrow closes the screen rather than stepping back in web history.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
