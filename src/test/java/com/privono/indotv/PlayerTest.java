/*
 * Drives the full-screen stream player activity and the floating player service through
 * Robolectric against the stub feed server. It checks loading, playback controls, window dragging
 * and snapping, hand-over between the two players, and error display. Most tests take one channel
 * from a stub feed file with layarRamadan, which also clears the server's request log so that
 * request assertions see only the current test. Player events arrive on the main looper, so
 * waitFor sleeps and idles that looper in turns until a condition holds. Tests end by destroying
 * their activity or service, and several use released to confirm the player was let go.
 */
package com.privono.indotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.privono.indotv.d.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import tvdata.FeedServer;

/**
 * The stream player and the floating player on the stub feed's HLS channel. With no decoders
 * here no renderer takes the tracks, so the player loads and runs on its own clock.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The Robolectric application, used to start activities and to read back the intents and
     * services it records as started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void streamPlayerPlaysChannelAndFloatsIt() throws Exception {
        Product channel = layarRamadan();
        // The activity is built from the intent that start queued, so it gets the same extras a
        // real launch would; setup takes it through create, start and resume.
        ExoPlayerActivity.start(app, channel);
        ActivityController<ExoPlayerActivity> controller = Robolectric.buildActivity(ExoPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ExoPlayerActivity activity = controller.get();
        // Cast to SimpleExoPlayer so that released can attach an analytics listener to it.
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) activity.findViewById(R.id.exoplayer)).getPlayer();
        assertNotNull(player);
        // StartApp.find searches the content view depth first, so the banner may sit anywhere
        // below it.
        assertNotNull(StartApp.find(activity.findViewById(android.R.id.content), AdView.class));

        assertBuffersThenReady(player, activity.findViewById(R.id.loading));

        // The float button hands the channel to the floating service and closes the full-screen
        // player, as the next three assertions check.
        activity.findViewById(R.id.btnFloat).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(FloatingVideoPlayer.class.getName(), service.getComponent().getClassName());
        assertEquals(channel.streamUrls, ((Product) service.getSerializableExtra("item")).streamUrls);
        assertTrue(activity.isFinishing());

        // The listener must be attached before destroy, because release is only reported as it
        // happens; waitFor then idles the looper until that report arrives.
        AtomicBoolean released = released(player);
        controller.pause().stop().destroy();
        waitFor(released::get);
    }

    @Test
    public void floatingPlayerPlaysDragsAndOpensFullScreenOnTap() throws Exception {
        Product channel = layarRamadan();
        ServiceController<FloatingVideoPlayer> controller = startFloating(channel);
        FloatingVideoPlayer service = controller.get();
        View root = service.binding.getRoot();
        // Exactly one view, the service's root, has been added to the window manager.
        assertEquals(Collections.singletonList(root), windowViews(service));
        SimpleExoPlayer player = (SimpleExoPlayer) service.binding.player.getPlayer();
        assertBuffersThenReady(player, service.binding.loading);

        View play = root.findViewById(R.id.btnPlay);
        // Pausing first gives the play button something to change: the click sets play-when-ready
        // back to true, and the button then hides.
        player.setPlayWhenReady(false);
        play.performClick();
        assertTrue(player.getPlayWhenReady());
        assertEquals(View.GONE, play.getVisibility());

        View handle = root.findViewById(R.id.controller);
        // Drag trace: a press at (100, 100) and a move to (130, 90) give a delta of +30, -10, and
        // the window's layout offsets must follow it.
        int x = service.layoutParams.x;
        int y = service.layoutParams.y;
        touch(handle, MotionEvent.ACTION_DOWN, 100, 100);
        touch(handle, MotionEvent.ACTION_MOVE, 130, 90);
        assertEquals(x + 30, service.layoutParams.x);
        assertEquals(y - 10, service.layoutParams.y);

        // A press and release 3 px right and 4 px up counts as a tap, not a drag. It reopens the
        // full-screen player with the same streams and stops the service itself.
        touch(handle, MotionEvent.ACTION_DOWN, 50, 50);
        touch(handle, MotionEvent.ACTION_UP, 53, 46);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(channel.streamUrls, ((Product) opened.getSerializableExtra("data")).streamUrls);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Destroying the service must both release its player and remove its view from the window
        // manager.
        AtomicBoolean released = released(player);
        controller.destroy();
        waitFor(released::get);
        assertEquals(Collections.emptyList(), windowViews(service));
    }

    @Test
    public void anotherStartReleasesThePlayerAndNoRestartWithoutAnIntent() throws Exception {
        Product channel = layarRamadan();
        ServiceController<FloatingVideoPlayer> controller = startFloating(channel);
        FloatingVideoPlayer service = controller.get();
        AtomicBoolean released = released((SimpleExoPlayer) service.binding.player.getPlayer());
        // A second start with start id 2, sent while the first player is still live.
        Intent again = new Intent(app, FloatingVideoPlayer.class).putExtra("item", channel);
        // a restart after the process died would bring a null intent and no channel to play
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(again, 0, 2));
        // The second start releases the player that the first start created.
        waitFor(released::get);
        controller.destroy();
    }

    @Test
    public void releaseSnapsWindowToNearerEdgeOnEachAxis() throws Exception {
        ServiceController<FloatingVideoPlayer> controller = startFloating(layarRamadan());
        FloatingVideoPlayer service = controller.get();
        View root = service.binding.getRoot();
        // Set by the first global layout: the largest on-screen offsets.
        assertEquals(service.screenSize.x - root.getWidth(), service.maxX);
        assertEquals(service.screenSize.y - root.getHeight(), service.maxY);

        // Each row drops the window either at half the range or one pixel below it on each axis.
        // With maxX 600, x 299 snaps to 0 and x 300 snaps to 600, so the exact midpoint goes to
        // the far edge.
        int maxX = service.maxX;
        int maxY = service.maxY;
        int[][] cases = {
                // drop x, drop y, snapped x, snapped y
                {maxX / 2 - 1, maxY / 2 - 1, 0, 0},
                {maxX / 2, maxY / 2, maxX, maxY},
                {maxX / 2 - 1, maxY / 2, 0, maxY},
                {maxX / 2, maxY / 2 - 1, maxX, 0},
        };
        View handle = root.findViewById(R.id.controller);
        for (int[] c : cases) {
            // The move's offset from the press point, toX - 500, equals c[0] - x, so the drag
            // lands the window exactly on c[0]. For example, with x at 0 and c[0] at 299, toX is
            // 799.
            float toX = 500 + c[0] - service.layoutParams.x;
            float toY = 500 + c[1] - service.layoutParams.y;
            touch(handle, MotionEvent.ACTION_DOWN, 500, 500);
            touch(handle, MotionEvent.ACTION_MOVE, toX, toY);
            // The release comes at the move's point, so the snap is caused by the release alone
            // and not by further movement.
            touch(handle, MotionEvent.ACTION_UP, toX, toY);
            assertEquals(c[2], service.layoutParams.x);
            assertEquals(c[3], service.layoutParams.y);
        }
        // None of these long drags is taken as a tap, so no full-screen player was opened.
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.destroy();
    }

    @Test
    public void missingStreamEndsLoadingAndShowsPlayerError() throws Exception {
        FeedServer.start();
        // A channel with a single stream, pointing at a playlist path that the test expects the
        // stub server not to serve.
        Product channel = new Product();
        channel.title = "Gone";
        channel.streamUrls = Collections.singletonList(FeedServer.baseUrl() + "/hls/missing.m3u8");

        ServiceController<FloatingVideoPlayer> floating = startFloating(channel);
        PlayerView playerView = floating.get().binding.player;
        // The error comes from the player's loading thread, so the test waits for it through the
        // main looper.
        waitFor(() -> playerView.getPlayer().getPlayerError() != null);
        TextView error = playerView.findViewById(R.id.exo_error_message);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The player view shows the app's own error text in its error message view.
        assertEquals(app.getString(R.string.player_error), error.getText().toString());
        floating.destroy();

        // The same failing channel in the full-screen player must also hide that activity's
        // loading indicator.
        ExoPlayerActivity.start(app, channel);
        ActivityController<ExoPlayerActivity> full = Robolectric.buildActivity(ExoPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        Player player = ((PlayerView) full.get().findViewById(R.id.exoplayer)).getPlayer();
        waitFor(() -> player.getPlayerError() != null);
        assertEquals(View.GONE, full.get().findViewById(R.id.loading).getVisibility());
        // Confirms that the error follows a real request to the server, rather than a failure
        // before any load.
        assertTrue(FeedServer.requests().contains("/hls/missing.m3u8"));
        full.pause().stop().destroy();
    }

    /** Ready hides the indicator; a seek buffers again, which shows it. */
    private static void assertBuffersThenReady(SimpleExoPlayer player, View loading) throws Exception {
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        // Both the playlist and its first segment were fetched from the stub server.
        assertTrue(FeedServer.requests().containsAll(Arrays.asList("/hls/testsrc.m3u8", "/hls/testsrc0.ts")));
        assertEquals(View.GONE, loading.getVisibility());
        // seekTo moves the state to buffering at once, which is why the check right after it needs
        // no waiting.
        player.seekTo(0);
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.GONE, loading.getVisibility());
    }

    private ServiceController<FloatingVideoPlayer> startFloating(Product channel) {
        Intent intent = new Intent(app, FloatingVideoPlayer.class).putExtra("item", channel);
        // Creates the service and delivers one start command with flags 0 and start id 1.
        return Robolectric.buildService(FloatingVideoPlayer.class, intent).create().startCommand(0, 1);
    }

    private static Product layarRamadan() throws Exception {
        FeedServer.start();
        // Clearing the log makes later request assertions see only this test's traffic.
        FeedServer.requests().clear();
        try (FileReader feed = new FileReader("stubs/feed/work2019/tvindonesiaramadan2019.json")) {
            // Returns the first product in the stub feed file with the wanted title; if none has
            // it, the test fails.
            for (Product product : new Gson().fromJson(feed, Product[].class)) {
                if (product.title.equals("Layar Ramadan"))
                    return product;
            }
        }
        throw new AssertionError("No Layar Ramadan in the feed");
    }

    private static List<View> windowViews(FloatingVideoPlayer service) {
        // Robolectric's window manager shadow keeps the views that were added and not yet removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    private static AtomicBoolean released(SimpleExoPlayer player) {
        AtomicBoolean released = new AtomicBoolean();
        // Release can only be observed through this callback, so the flag is set when
        // onPlayerReleased fires.
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onPlayerReleased(EventTime eventTime) {
                released.set(true);
            }
        });
        return released;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The event is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The player reports from its threads through the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms so player threads can work, then gives the main looper 20 ms to
        // deliver what they posted. After at most 250 rounds, the final assertion fails the test
        // if the condition still does not hold.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
