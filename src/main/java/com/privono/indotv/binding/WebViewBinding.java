/*
 * Exposes the web screen's progress bar, percentage text and web view as public fields, set once
 * from views a subclass finds. No variables are bound.
 */
package com.privono.indotv.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
  public final ProgressBar progressBar;

  public final TextView percentText;

  public final WebView webView;

  protected WebViewBinding(DataBindingComponent _bindingComponent, View _root,
      ProgressBar progressBar, TextView percentText, WebView webView) {
    // Zero observed-field slots.
    super(_bindingComponent, _root, 0);
    this.progressBar = progressBar;
    this.percentText = percentText;
    this.webView = webView;
  }
}
