/*
 * Exposes the main screen's root layout, ad frame, info and facebook icons, bottom navigation,
 * title text and pager as public fields. All of them are set once in the constructor from views a
 * subclass finds in the inflated layout, and no variables are bound.
 */
package com.privono.indotv.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privono.indotv.common.NoSwipeViewPager;

public abstract class MainBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final FrameLayout adsFrame;

  public final AppCompatImageView facebookIcon;

  public final AppCompatImageView infoIcon;

  public final BottomNavigationView navigation;

  public final TextView titleText;

  public final NoSwipeViewPager viewPager;

  protected MainBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout rootLayout, FrameLayout adsFrame, AppCompatImageView facebookIcon,
      AppCompatImageView infoIcon, BottomNavigationView navigation, TextView titleText,
      NoSwipeViewPager viewPager) {
    // Zero means this layout registers no observed fields, so nothing here reacts to model
    // changes.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.adsFrame = adsFrame;
    this.facebookIcon = facebookIcon;
    this.infoIcon = infoIcon;
    this.navigation = navigation;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }
}
