/*
 * Exposes the float button, the ExoPlayer view, a second video view, the loading bar and the ad
 * frame as public fields. All are set once from views a subclass finds, and no variables are
 * bound.
 */
package com.privono.indotv.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;

import tcking.github.com.giraffeplayer2.VideoView;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  public final MaterialButton floatButton;

  public final PlayerView exoPlayerView;

  public final VideoView videoView;

  public final ProgressBar loadingBar;

  public final FrameLayout adsFrame;

  protected VideoPlayerBinding(DataBindingComponent _bindingComponent, View _root,
      MaterialButton floatButton, PlayerView exoPlayerView, VideoView videoView,
      ProgressBar loadingBar, FrameLayout adsFrame) {
    // Zero means no observed fields are registered.
    super(_bindingComponent, _root, 0);
    this.floatButton = floatButton;
    this.exoPlayerView = exoPlayerView;
    this.videoView = videoView;
    this.loadingBar = loadingBar;
    this.adsFrame = adsFrame;
  }
}
