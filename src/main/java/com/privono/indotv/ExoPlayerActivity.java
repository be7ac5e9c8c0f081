package com.privono.indotv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.privono.indotv.binding.VideoPlayerBinding;
import com.privono.indotv.common.AdManager;
import com.privono.indotv.d.Product;

/**
 * Plays the channel's first stream URL (HLS) full screen; the float button hands the channel on
 * to the floating player.
 */
public class ExoPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    private VideoPlayerBinding binding;
    private SimpleExoPlayer player;
    private Product item;

    public static void start(Context context, Product item) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra("data", item);
        // The floating player starts this screen from a service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_exoplayer);
        // Needs the "data" extra that start() writes; item is used unchecked below and in onClick.
        item = (Product) getIntent().getSerializableExtra("data");

        // The ad frame is the layout's root and holds the player too, so the banner is only added.
        binding.adsFrame.addView(AdManager.createBannerAd(this));
        binding.floatButton.setOnClickListener(this);

        player = new SimpleExoPlayer.Builder(this).build();
        binding.exoPlayerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // The spinner shows only while buffering; ready, ended and idle all hide it.
                binding.loadingBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }
        });

        String userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        // Only the first stream URL plays, so streamUrls must hold at least one entry or this
        // throws.
        Uri uri = Uri.parse(item.streamUrls.get(0));
        player.setMediaSource(new HlsMediaSource.Factory(new DefaultDataSourceFactory(this, userAgent))
                .createMediaSource(MediaItem.fromUri(uri)));
        // prepare() starts loading the HLS source; play-when-ready then starts playback as soon as
        // enough is buffered.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, FloatingVideoPlayer.class);
        // The service receives the channel under "item", not the "data" key this screen reads.
        intent.putExtra("item", item);
        startService(intent);
        // Finishing ends this screen's player in onDestroy, so playback does not run here
        // alongside the service.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player built in onCreate along with its decoders and network connections.
        player.release();
    }
}
