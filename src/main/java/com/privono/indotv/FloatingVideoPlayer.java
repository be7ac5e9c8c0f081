/*
 * Plays the first HLS stream of a Product in a small draggable window drawn over other apps.
 * onCreate inflates the layout, adds it as an overlay window and sets up drag handling on the
 * controller view. onStartCommand then reads the item from the "item" extra, builds a fresh
 * ExoPlayer and starts playback. The shared layoutParams are written by the first layout pass, by
 * each drag step and by the snap on release, and each change is pushed through updateViewLayout. A
 * tap without movement opens the full-screen player and stops this service, and onDestroy releases
 * the player and removes the window.
 */
package com.privono.indotv;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.privono.indotv.binding.FloatingVideoPlayerBinding;
import com.privono.indotv.d.Product;

import java.io.IOException;

    public class FloatingVideoPlayer extends Service {

        /**
         * No binding is offered; the service is driven only through start commands.
         */
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        WindowManager windowManager;
        FloatingVideoPlayerBinding binding;
        WindowManager.LayoutParams layoutParams;

        /**
         * The largest x and y offsets that keep the whole window on screen; both stay 0 until the
         * first layout pass fills them in.
         */
        public int maxX, maxY;
        private Product item;
        Point screenSize;
        private View progressView;
        private View playButton;

        private SimpleExoPlayer player;
        /**
         * Window index and position passed to seekTo before playback; with 0 and 0, playback
         * starts from the beginning.
         */
        private int startWindow = 0;
        private long startPosition = 0;


        @Override
        public void onCreate() {
            super.onCreate();


            binding = FloatingVideoPlayerBinding.inflate(LayoutInflater.from(this));
            progressView = binding.getRoot().findViewById(R.id.prog);
            this.playButton = binding.getRoot().findViewById(R.id.btnPlay);

            int LAYOUT_FLAG;
            // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY, while earlier
            // versions use TYPE_PHONE. Either way, addView needs the draw-over-other-apps
            // permission to succeed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            }

            // The window sizes itself to its content. Because it is not focusable, key input goes
            // to the app underneath while the window still receives touches.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            // With top-start gravity, x and y are offsets from the top-left corner, which the drag
            // and snap arithmetic below relies on.
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.x = 0;
            layoutParams.y = 100;
            layoutParams.windowAnimations = android.R.style.Animation_Toast;

            windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
            windowManager.addView(binding.getRoot(), layoutParams);

            Display defaultDisplay = windowManager.getDefaultDisplay();
            screenSize = new Point();
            defaultDisplay.getSize(screenSize);

            // The measured size is known only after layout, so the bounds are computed in a
            // one-shot listener that removes itself on its first call. Example: a 1080x1920 screen
            // and a 400x300 window give maxX 680 and maxY 1620.
            binding.floatLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int rootWidth = binding.getRoot().getMeasuredWidth();
                    int rootHeight = binding.getRoot().getMeasuredHeight();
                    maxX = screenSize.x - rootWidth;
                    maxY = screenSize.y - rootHeight;

                    // Moves to the bottom-right corner with the largest offsets that keep the
                    // window on screen, so a drag starts from where the window really is.
                    layoutParams.x = maxX;
                    layoutParams.y = maxY;
                    windowManager.updateViewLayout(binding.getRoot(), layoutParams);
                }
            });
            View controller = binding.getRoot().findViewById(R.id.controller);

            if (controller != null) {
                controller
                        .setOnTouchListener(new View.OnTouchListener() {

                            // The pointer position and window offset are captured at ACTION_DOWN.
                            // Each move is applied relative to them, so the window follows the
                            // finger without jumping.
                            private float touchStartX;
                            private float touchStartY;
                            private int startLayoutX;
                            private int startLayoutY;

                            @Override
                            public boolean onTouch(View v, MotionEvent e) {

                                switch (e.getAction()) {

                                    case MotionEvent.ACTION_DOWN:
                                        startLayoutX = layoutParams.x;
                                        startLayoutY = layoutParams.y;
                                        touchStartX = e.getRawX();
                                        touchStartY = e.getRawY();

                                        return true;

                                    case MotionEvent.ACTION_MOVE:

                                        // Raw coordinates are relative to the screen, so they stay
                                        // valid while the window moves under the finger.
                                        int deltaX = (int) (e.getRawX() - touchStartX);
                                        int deltaY = (int) (e.getRawY() - touchStartY);

                                        // No clamping happens here; the window can be dragged
                                        // partly off screen until release snaps it to a corner.
                                        layoutParams.x =  startLayoutX + deltaX;
                                        layoutParams.y =  startLayoutY + deltaY;
                                        windowManager.updateViewLayout(binding.getRoot(), layoutParams);
                                        return true;

                                    case MotionEvent.ACTION_UP:
                                        float translationX = e.getRawX() - touchStartX;
                                        float translationY = e.getRawY() - touchStartY;

                                        // Less than 5 pixels of travel on both axes counts as a
                                        // tap: the full player opens with the same item and this
                                        // service stops.
                                        if(Math.abs(translationX) < 5 && Math.abs(translationY) < 5) {
                                            ExoPlayerActivity.start(FloatingVideoPlayer.this, item);
                                            stopSelf();
                                        }

                                        // On release, each axis snaps to the nearer edge by
                                        // comparing against half the allowed range. Example: maxX
                                        // 680 gives middleX 340, so x 500 snaps to 680 and x 200
                                        // snaps to 0.
                                        int middleX = maxX / 2;//нужно что бы окно прилипало к боковой стороне экрана
                                        int nearestXWall = layoutParams.x >= middleX ? maxX : 0;

                                        int middleY = maxY/2;
                                        int nearestYWall = layoutParams.y >= middleY ? maxY : 0;

                                        layoutParams.x = nearestXWall;
                                        layoutParams.y = nearestYWall;

                                        Log.d("params","x" + layoutParams.x +","+layoutParams.y);
                                        windowManager.updateViewLayout(binding.getRoot(), layoutParams);
                                        return true;
                                    default:
                                        break;
                                }


                                // Any other action is reported as not handled.
                                return false;
                            }
                        });
            }

        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            // An intent without the extra keeps the item from an earlier start.
            if(intent.hasExtra("item"))
            this.item = (Product) intent.getSerializableExtra("item");

            if(binding != null && item !=null) {
                if(playButton !=null){
                    // The listener reads the player field at click time, so it acts on whichever
                    // player the latest start command built.
                    playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            player.setPlayWhenReady(true);
                            v.setVisibility(View.GONE);
                        }
                    });
                }
            }

            // Adaptive track selection lets the selector choose among the stream's variant tracks
            // during playback.
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            // A new player is built on every start command; the one from an earlier start is
            // released first.
            if (player != null) {
                player.release();
            }
            player = new SimpleExoPlayer.Builder(this,
                    new DefaultRenderersFactory(this))
                    .setTrackSelector(new DefaultTrackSelector(this, trackSelectionFactory))
                    .setLoadControl(new DefaultLoadControl()).build();

            binding.player.setPlayer(player);
            // Every playback error shows the same player_error text rather than a message taken
            // from the exception.
            binding.player.setErrorMessageProvider(new ErrorMessageProvider<ExoPlaybackException>() {
                @Override
                public Pair<Integer, String> getErrorMessage(ExoPlaybackException error) {
                    String errorString = getString(R.string.player_error);
                    return Pair.create(0, errorString);
                }

            });

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
            String appName = getString(R.string.app_name);
            // The user agent is built from the app name, and the bandwidth meter is attached as
            // the transfer listener so that it measures the downloads.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, appName), bandwidthMeter);

            // Only the first stream URL is played. The item and its streamUrls must be set by this
            // point, which the start intent provides.
            Uri uri = Uri.parse(item.streamUrls.get(0));
            // Created on the thread running onStartCommand, which is the main thread, so source
            // events are delivered there.
            Handler mainHandler = new Handler();

            // Chunkless preparation lets the player prepare from the playlist alone when the
            // playlist lists enough format information, without first downloading media segments.
            HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(uri);

            mediaSource.addEventListener(mainHandler, new MediaSourceEventListener() {
                @Override
                public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                    error.getMessage();
                }

                @Override
                public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

                }

                @Override
                public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

                }

                @Override
                public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

                }

                @Override
                public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

                }
            });

            // The source is prepared, the player seeks to startWindow and startPosition, and then
            // it is prepared again with resetPosition false and resetState true so the seek
            // position is kept.
            player.prepare(mediaSource);
            player.seekTo(startWindow, startPosition);
            player.prepare(mediaSource, false, true);
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Only buffering and ready toggle the loading indicator; idle and ended leave
                    // it as it was.
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            binding.loading.setVisibility(View.VISIBLE);
                            break;
                        case Player.STATE_READY:
                            binding.loading.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }

            });
            // Playback begins as soon as enough data is buffered, without waiting for the play
            // button.
            player.setPlayWhenReady(true);

            // Not restarted after its process dies: a restart brings a null intent and no item.
            return START_NOT_STICKY;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The player is created in onStartCommand, so this cleanup runs only after a start
            // command has been handled.
            if(binding !=null && player !=null) {
                player.release();
                windowManager.removeView(binding.getRoot());
            }
        }
    }
