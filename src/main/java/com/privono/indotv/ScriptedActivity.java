/*
 * Finds the playable stream address for a Product by loading its scriptedUrl in a
 * JavaScript-enabled WebView and scraping the rendered page. Each finished page load runs a script
 * that returns the whole document HTML. The decoded HTML goes to a background PlayerScrapeTask,
 * which parses it with jsoup and returns the onclick text of the fourth child of the element with
 * id playerContainer. Back on the main thread the quoted URL is cut out and stored in the Product,
 * which is passed to DetailActivity. A 30-second CountDownTimer drives the progress bar and ends
 * the screen if nothing is found; timedOut, scrapeTask and stream.selected are the state these
 * callbacks share.
 */
package com.privono.indotv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.privono.indotv.binding.WebViewBinding;
import com.privono.indotv.d.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

/**
 * Loads the stream's page in a webview and scrapes the rendered HTML
 * for the streaming URL using a known selector.
 *
 * If no URL is found before the timer runs out, the activity finishes.
 */

public class ScriptedActivity extends AppCompatActivity
{
    private WebView webView;

    /**
     * At most one scrape is kept here: a newer page read cancels and replaces it, and onDestroy
     * cancels it if it is still running.
     */
    private AsyncTask<String, Void, String> scrapeTask;

    private CountDownTimer timer;

    /**
     * Counts timer ticks; multiplied by 3.33 it gives the percent shown.
     */
    private int elapsedSeconds;

    private Product stream;

    /**
     * Set by the timer's onFinish and read in onPostExecute, so a scrape that completes after the
     * timeout shows a toast instead of opening DetailActivity.
     */
    private boolean timedOut = false;

    private WebViewBinding binding;

    /**
     * The Product goes into the intent as a Serializable under "data", the key onCreate reads it
     * back with.
     */
    public static void launch(Context context, Product stream)
    {
        Intent intent = new Intent(context, ScriptedActivity.class);
        intent.putExtra("data", stream);
        context.startActivity(intent);
    }

    /**
     * Back is ignored, so the screen closes only after a URL is found or the timer runs out.
     */
    @Override
    public void onBackPressed() { }

    @SuppressLint({ "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scripted);

        webView = findViewById(R.id.webview);
        // Keeps the screen open when it is shown as a dialog and the user touches outside it.
        setFinishOnTouchOutside(false);
        stream = (Product) getIntent().getSerializableExtra("data");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                // hand the rendered HTML back to the scraper
                requestPageHtml();
            }
        });
        // stream has to be read from the intent first, because its scriptedUrl is loaded here.
        webView.loadUrl(stream.scriptedUrl);
        binding.progressBar.setMax(100);
        binding.progressBar.setProgress(0);
        timer = new CountDownTimer(30*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                elapsedSeconds++;
                // After 15 ticks, for example, 3.33*15 = 49.95, which casts to 49. Even the
                // thirtieth tick gives only 99, so 100 is shown only on success.
                int loadingProgress = (int) (3.33*elapsedSeconds);
                binding.progressBar.setProgress(loadingProgress);
                binding.percentText.setText(getString(R.string.loading_text, loadingProgress)+"%");
            }

            @Override
            public void onFinish() {
                // The flag is set before finish, so any scrape result still delivered treats the
                // search as failed.
                timedOut = true;
                finish();
            }
        }.start();
    }

    private void requestPageHtml() {
        // innerHTML of the html element leaves out its own tags, so the script wraps the content
        // in html tags again before jsoup parses it.
        webView.evaluateJavascript("'<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // A null result or the literal "null" means the script produced no value, and a
                // stream already found (selected) needs no more; either way no scrape is started.
                if (value == null || "null".equals(value) || stream.selected) {
                    return;
                }
                try {
                    // evaluateJavascript hands back its result as a JSON value, a quoted and
                    // escaped string. Wrapping it as a one-element JSON array and reading element
                    // 0 decodes it back to the raw HTML.
                    String html = new JSONArray("[" + value + "]").getString(0);
                    // A page that finishes loading again starts another read; the scrape of an
                    // older read is cancelled, so only one runs and is cancelled on destroy.
                    if (scrapeTask != null)
                        scrapeTask.cancel(true);
                    scrapeTask = new PlayerScrapeTask().execute(html);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Only an unfinished scrape is cancelled. The timer is stopped too, so onTick and onFinish
        // no longer run for a destroyed screen.
        if( scrapeTask != null && scrapeTask.getStatus() != AsyncTask.Status.FINISHED)
            scrapeTask.cancel(true);
        timer.cancel();
    }

    /**
     * An inner class, so it holds the activity and reaches its fields. The scrape runs off the
     * main thread, and onPostExecute runs back on it.
     */
    @SuppressLint("StaticFieldLeak")
    final class PlayerScrapeTask extends AsyncTask<String, Void, String> {
        /**
         * Uses only pages[0]. Any exception, such as no playerContainer element or fewer than four
         * children, is caught and leaves url null, which onPostExecute treats as not found.
         */
        private String scrapePlayerUrl(String ...pages) {
            String url = null;
            try {
                String html = pages[0];
                Document document     = Jsoup.parse(html);
                org.jsoup.helper.Validate.notEmpty("playerContainer");
                Evaluator.Id evaluator = new Evaluator.Id("playerContainer");
                // Walks the whole document; when several elements share the id, the first in
                // document order is used.
                Elements results  = Collector.collect(evaluator, document);
                Element result = null;
                if(results.size() > 0) {
                    result = results.get(0);
                }

                // the fourth child of the player container carries the stream link in its onclick handler
                Elements nodesM3u8 = result.children();
                url = nodesM3u8.get(3).attributes().get("onclick");
                Log.d(".m3u3", url);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return scrapePlayerUrl(strings);
        }

        @Override
        protected void onPostExecute(String result) {
            if(timedOut) {
                Toast.makeText(App.getInstance(),
                        "Unable to find live streaming",
                        Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if(result != null) {
                List<String> urls = new ArrayList<>();
                // For an onclick text f('abc') the first quote is at index 2 and the last at 6, so
                // substring(3, 6) gives abc. With no quote at all, start becomes -1+1 = 0 and end
                // -1, so substring throws and the catch below is used.
                try {
                    // take the URL quoted inside the onclick handler
                    urls.add(result.substring(result.indexOf('\'') + 1, result.lastIndexOf('\'')));
                }
                catch(Exception e) {
                    e.printStackTrace();
                    // Falls back to the whole onclick text as the single URL.
                    urls.add(result);
                }
                stream.streamUrls = urls;
                // Marking the stream selected makes later page reads skip scraping.
                stream.selected = true;
                binding.progressBar.setProgress(100);
                binding.percentText.setText(getString(R.string.loading_text, 100)+"%");
                // The filled Product is handed to DetailActivity and this screen is closed.
                DetailActivity.start(ScriptedActivity.this, stream);
                finish();
            }
            else {
                // No URL yet, so the page is read again, since its scripts may still be changing
                // it. This repeats until a URL is found or the timer ends the screen.
                requestPageHtml();
            }
        }
    }
}
