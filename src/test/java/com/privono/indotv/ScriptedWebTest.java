/*
 * Tests two screens. The scripted channel screen loads a page in a WebView, reads its HTML back
 * through evaluateJavascript callbacks, and opens the detail screen once a stream is found. The
 * plain web page screen shows a page and its error views. Robolectric's WebView loads nothing, so
 * the tests call the client's onPageFinished and error methods themselves and answer the recorded
 * JavaScript callback with HTML obtained through DetailTest's helpers. A new recorded callback
 * means the code asked for the page again, and feed and await rely on that.
 */
package com.privono.indotv;

import static android.os.Looper.getMainLooper;
import static com.privono.indotv.DetailTest.get;
import static com.privono.indotv.DetailTest.host;
import static com.privono.indotv.DetailTest.next;
import static com.privono.indotv.DetailTest.product;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.webkit.WebResourceErrorCompat;
import androidx.webkit.WebViewClientCompat;

import com.privono.indotv.binding.ErrorBinding;
import com.privono.indotv.d.Product;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScriptedWebTest {

    /**
     * The page WebActivity is launched with; the first loaded URL is checked against it.
     */
    static final String CAHAYA = "http://127.0.0.1:18723/pages/cahaya.html";

    static ScriptedActivity scripted(String title) throws Exception {
        Product product = product(title);
        // Starting the detail flow for this product leads to ScriptedActivity, which is built here
        // from the intent that start queued.
        DetailActivity.start(host(), product);
        ScriptedActivity activity = Robolectric.buildActivity(ScriptedActivity.class, next()).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(product.scriptedUrl, shadowOf(webView).getLastLoadedUrl());
        // Called by hand because no real page load happens; this call is what makes the activity
        // run its first JavaScript read.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, product.scriptedUrl);
        return activity;
    }

    static ValueCallback<String> callback(ScriptedActivity activity) {
        // Robolectric keeps only the latest evaluateJavascript callback, so a changed callback
        // object shows that the code asked again.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastEvaluatedJavascriptCallback();
    }

    /** Hands HTML over as a WebView returns it; true if the code then asks for the page again. */
    static boolean feed(ScriptedActivity activity, String html) throws InterruptedException {
        ValueCallback<String> callback = callback(activity);
        // JSONObject.quote produces a JSON string literal, the form in which evaluateJavascript
        // returns a string result.
        callback.onReceiveValue(JSONObject.quote(html));
        // The wait ends on either another read or the activity finishing; only a new callback
        // counts as a retry.
        await(() -> callback(activity) != callback || activity.isFinishing());
        return callback(activity) != callback;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // There is no assertion here: after about 4 s of polling, callers check the outcome
        // themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    static String percent(ScriptedActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvPercent)).getText().toString();
    }

    @Test
    public void scriptedChannelScrapesStreamAndOpensDetail() throws Exception {
        ScriptedActivity activity = scripted("Kuliah RAMADAN");
        feed(activity, get("/scripted/kuliah.html"));
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        Product stream = (Product) detail.getSerializableExtra("data");
        // The scraped stream URL becomes the detail's single stream, marked as selected.
        assertEquals(List.of("http://127.0.0.1:18723/hls/kuliah.m3u8"), stream.streamUrls);
        assertTrue(stream.selected);
        // Progress jumps to 100 once the stream is found.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.prog)).getProgress());
        assertEquals("Loading 100%", percent(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrapeRetriesUntilTimeoutThenLateResultOnlyToasts() throws Exception {
        ScriptedActivity activity = scripted("Tanpa Siaran");
        ProgressBar bar = activity.findViewById(R.id.prog);
        // Loading shows 3% before any HTML has been read.
        assertEquals(3, bar.getProgress());
        assertEquals("Loading 3%", percent(activity));

        // A page without the stream, and a player container holding only empty links, both make
        // the code read the page again.
        assertTrue(feed(activity, get("/scripted/missing.html")));
        assertTrue(feed(activity, "<div id=playerContainer><a></a><a></a><a></a></div>"));
        assertNull(next());

        // Timeout trace: after 29 s, progress has risen to 99% and the screen is still open; one
        // more second, 30 s in all, finishes it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(99, bar.getProgress());
        assertEquals("Loading 99%", percent(activity));
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());

        // A stream found after the timeout only shows a toast and opens nothing.
        feed(activity, get("/scripted/kuliah.html"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to find live streaming", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void pageFinishedAgainStillOpensTheDetailOnce() throws Exception {
        ScriptedActivity activity = scripted("Kuliah RAMADAN");
        ValueCallback<String> first = callback(activity);
        WebView webView = activity.findViewById(R.id.webview);
        // A second page-finished event starts a second read while the first is still unanswered.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        String html = JSONObject.quote(get("/scripted/kuliah.html"));
        // Both reads succeed, yet only one detail screen may be started.
        first.onReceiveValue(html);
        callback(activity).onReceiveValue(html);
        await(activity::isFinishing);
        // a read still under way from the earlier load comes back late
        first.onReceiveValue(html);
        // Gives any work started by the late value time to post back before the looper is idled
        // and the started intents are counted.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(DetailActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }

    static WebActivity web() {
        WebActivity.launch(host(), CAHAYA, "Cahaya TV");
        // Built from the intent that launch queued, so the URL and title arrive as extras.
        return Robolectric.buildActivity(WebActivity.class, next()).setup().get();
    }

    static ErrorBinding binding(WebActivity activity) {
        // findBinding on a view returns the binding of the layout that holds it, here the web
        // screen's ErrorBinding.
        return DataBindingUtil.findBinding(activity.findViewById(R.id.webView));
    }

    @Test
    public void webPageShowsTitledUrlAndBackWalksHistory() {
        WebActivity activity = web();
        ErrorBinding binding = binding(activity);
        assertEquals(CAHAYA, shadowOf(binding.webView).getLastLoadedUrl());
        assertEquals("Cahaya TV", activity.getTitle().toString());
        // The error frame covers the page until the page has finished loading.
        assertEquals(View.VISIBLE, binding.errorFrame.getVisibility());
        shadowOf(binding.webView).getWebViewClient().onPageFinished(binding.webView, CAHAYA);
        assertEquals(View.GONE, binding.errorFrame.getVisibility());

        // With two history entries, the first back press steps back one page; the second, with no
        // page left behind, finishes the activity.
        shadowOf(binding.webView).pushEntryToHistory(CAHAYA);
        shadowOf(binding.webView).pushEntryToHistory("http://127.0.0.1:18723/pages/pelangi.html");
        activity.onBackPressed();
        assertEquals(1, shadowOf(binding.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadAndSslErrorsHidePageAndShowErrorText() {
        ErrorBinding load = binding(web());
        // a failed image or script leaves the page up; only a failed page hides it
        for (boolean mainFrame : new boolean[] {false, true}) {
            assertEquals(View.VISIBLE, load.webView.getVisibility());
            // In this proxy request, getUrl returns the page URI and every other method,
            // isForMainFrame among them, returns mainFrame. The non-main-frame round runs first,
            // so the next round's visibility check shows that it left the page displayed.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(CAHAYA) : mainFrame);
            ((WebViewClientCompat) shadowOf(load.webView).getWebViewClient()).onReceivedError(load.webView, request,
                    new WebResourceErrorCompat() {
                        public int getErrorCode() {
                            return WebViewClient.ERROR_HOST_LOOKUP;
                        }

                        public CharSequence getDescription() {
                            return "net::ERR_NAME_NOT_RESOLVED";
                        }
                    });
        }
        ErrorBinding ssl = binding(web());
        // The SSL error argument is null; only the handler call itself is exercised.
        shadowOf(ssl.webView).getWebViewClient().onReceivedSslError(ssl.webView, new SslErrorHandler(), null);
        for (ErrorBinding binding : new ErrorBinding[] {load, ssl}) {
            // Both kinds of failure hide the WebView and show the error text.
            assertEquals(View.GONE, binding.webView.getVisibility());
            assertEquals(View.VISIBLE, binding.errorText.getVisibility());
        }
    }
}
