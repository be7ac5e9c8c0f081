/*
 * Drives DetailActivity under Robolectric with channels read from the stub feed server: what it
 * shows, where Play leads and in which order of preference, the fallback when no interstitial is
 * loaded, the up button, and the rating dialog with its stored flag. Screens are opened through
 * DetailActivity.start on a plain host activity and the started intent is taken back from the
 * application's shadow; every click is followed by idling the main looper so posted work runs
 * before the assertions.
 */
package com.privono.indotv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingUtil;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;
import com.privono.indotv.binding.ToolbarButtonsBinding;
import com.privono.indotv.common.AdManager;
import com.privono.indotv.d.Product;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tvdata.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() {
        // Each test starts with a new, unloaded interstitial in the shared AdManager slot, so one
        // test's ad state doesn't carry into the next.
        AdManager.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication(), "id");
    }

    static String get(String path) throws Exception {
        FeedServer.start();
        try (InputStream in = new URL(FeedServer.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static Product product(String title) throws Exception {
        Product[] feed = new Gson().fromJson(get("/work2019/tvindonesiaramadan2019.json"), Product[].class);
        // findFirst().get() throws when no channel has that title, which fails the test.
        return Arrays.stream(feed).filter(p -> p.title.equals(title)).findFirst().get();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static DetailActivity detail(Product product) {
        // start only records the intent; that same intent is then used to build the real
        // DetailActivity, so the product extra takes the app's own path.
        DetailActivity.start(host(), product);
        return Robolectric.buildActivity(DetailActivity.class, next()).setup().get();
    }

    /** Taps Play with a loaded interstitial; returns what opens once the ad is dismissed. */
    static Intent play(DetailActivity activity) {
        // The ad is loaded first so the Play tap goes through it.
        AdManager.interstitialAd.loadAd();
        idle();
        activity.findViewById(R.id.btnPlay).performClick();
        // Right after the tap nothing is started; the target opens only once the looper is idled,
        // and the last check proves it opens exactly once.
        assertNull(next());
        idle();
        Intent opened = next();
        assertNull(next());
        return opened;
    }

    @Test
    public void detailShowsChannelAndPlayOpensPageAfterAd() throws Exception {
        DetailActivity activity = detail(product("Cahaya TV"));
        ToolbarButtonsBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.btnPlay));
        assertEquals("Cahaya TV", binding.titleText.getText().toString());
        assertEquals("Religious talk, in-app page", binding.subtitleText.getText().toString());
        assertTrue(((FrameLayout) activity.findViewById(R.id.frameAds)).getChildAt(0) instanceof AdView);
        // The page address travels in the "url" extra.
        assertEquals("http://127.0.0.1:18723/pages/cahaya.html", play(activity).getStringExtra("url"));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playTakesFirstLinkThenWebPageThenStream() throws Exception {
        // One product is changed and reused for three detail screens, each change removing the
        // target that won before: with external links present the first link is viewed even though
        // a web page and a stream are also set; with no links the in-app page opens in WebActivity
        // with url and title; with no page the stream opens in ExoPlayerActivity carrying the
        // product as "data".
        Product channel = product("Warta daerah");
        channel.inAppWebUrl = "http://127.0.0.1:18723/pages/pelangi.html";
        channel.streamUrls = List.of("http://127.0.0.1:18723/hls/testsrc.m3u8");
        Intent link = play(detail(channel));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/live/warta-daerah", link.getDataString());

        channel.externalLinks = List.of();
        Intent web = play(detail(channel));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(channel.inAppWebUrl, web.getStringExtra("url"));
        assertEquals("Warta daerah", web.getStringExtra("title"));

        channel.inAppWebUrl = null;
        Intent player = play(detail(channel));
        assertEquals(ExoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(channel.streamUrls, ((Product) player.getSerializableExtra("data")).streamUrls);
    }

    @Test
    public void thirdTapWithoutAdOpensOnceAndNoAdPastTheLimit() throws Exception {
        DetailActivity activity = detail(product("Cahaya TV"));
        View play = activity.findViewById(R.id.btnPlay);
        // Without a loaded ad the first two taps only show the wait toast and open nothing; the
        // third opens the channel.
        play.performClick();
        play.performClick();
        assertEquals("Please wait 10 seconds", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        play.performClick();
        assertNotNull(next());

        // Past that limit a loaded ad is not used: one tap opens one screen and the ad stays
        // loaded.
        AdManager.interstitialAd.loadAd();
        idle();
        play.performClick();
        idle();
        assertNotNull(next());
        assertNull(next());
        assertTrue(AdManager.isInterstitialLoaded());
    }

    /**
     * Opens the rating dialog, sets its stars and presses the given button, idling before reading
     * the dialog and after the press so its handlers finish.
     */
    static void rate(DetailActivity activity, float stars, int button) {
        activity.findViewById(R.id.btnRate).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((AppCompatRatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.getButton(button).performClick();
        idle();
    }

    static SharedPreferences prefs() {
        // PRODUCT_APP is the preferences file the activity writes; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PRODUCT_APP", 0);
    }

    @Test
    public void fourStarsOpenStoreListingAndHideRateButton() throws Exception {
        Product product = product("Layar Ramadan");
        rate(detail(product), 4, DialogInterface.BUTTON_POSITIVE);
        // Four stars confirmed open the store listing with ACTION_VIEW and store Rated, and a
        // detail screen opened afterwards hides its rate button.
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.privono.indotv", store.getDataString());
        assertTrue(prefs().getBoolean("Rated", false));
        assertEquals(View.GONE, detail(product).findViewById(R.id.btnRate).getVisibility());
    }

    @Test
    public void laterStoresNothingAndTwoStarsOnlyThank() throws Exception {
        DetailActivity activity = detail(product("Layar Ramadan"));
        // The negative button stores no Rated key at all and opens nothing.
        rate(activity, 4, DialogInterface.BUTTON_NEGATIVE);
        assertNull(next());
        assertFalse(prefs().contains("Rated"));

        // Two stars confirmed only show the thanks toast, open nothing, and still set Rated.
        rate(activity, 2, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Thanks for rating !", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertTrue(prefs().getBoolean("Rated", false));
    }
}
