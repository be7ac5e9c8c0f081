/*
 * Exposes the error screen's frame, toolbar, message text and web view as public fields, set once
 * from the views a subclass finds in the inflated layout.
 */
package com.privono.indotv.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ErrorBinding extends ViewDataBinding {
  public final FrameLayout errorFrame;

  public final Toolbar toolbar;

  public final TextView errorText;

  public final WebView webView;

  protected ErrorBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout errorFrame, Toolbar toolbar, TextView errorText, WebView webView) {
    // Zero means this layout registers no observed fields.
    super(_bindingComponent, _root, 0);
    this.errorFrame = errorFrame;
    this.toolbar = toolbar;
    this.errorText = errorText;
    this.webView = webView;
  }
}
