/*
 * Exposes the privacy button and toolbar as public fields, set once from views a subclass finds in
 * the layout. No variables are bound.
 */
package com.privono.indotv.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ToolbarPrivacyBinding extends ViewDataBinding {
  public final MaterialButton privacyButton;

  public final Toolbar toolbar;

  protected ToolbarPrivacyBinding(DataBindingComponent _bindingComponent, View _root,
      MaterialButton privacyButton, Toolbar toolbar) {
    // Zero observed-field slots.
    super(_bindingComponent, _root, 0);
    this.privacyButton = privacyButton;
    this.toolbar = toolbar;
  }
}
