/*
 * Exposes the play and rate buttons, ad frame, toolbar, title and subtitle as public fields. It
 * also carries the Product whose title and info fill the two texts.
 */
package com.privono.indotv.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.privono.indotv.d.Product;

public abstract class ToolbarButtonsBinding extends ViewDataBinding {
  public final MaterialButton playButton;

  public final MaterialButton rateButton;

  public final FrameLayout adsFrame;

  public final Toolbar toolbar;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Holds the Product last passed to setViewModel, or null before that.
   */
  protected Product mViewModel;

  protected ToolbarButtonsBinding(DataBindingComponent _bindingComponent, View _root,
      MaterialButton playButton, MaterialButton rateButton,
      FrameLayout adsFrame, Toolbar toolbar, TextView titleText, TextView subtitleText) {
    // One observed-field slot, which the subclass uses to watch the Product itself.
    super(_bindingComponent, _root, 1);
    this.playButton = playButton;
    this.rateButton = rateButton;
    this.adsFrame = adsFrame;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(Product viewModel);
}
