/*
 * Base for list-row bindings that show a Product. It exposes the favorite button, thumbnail and
 * title views, and keeps the bound product in a field that the subclass's setItem() fills.
 */
package com.privono.indotv.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privono.indotv.d.Product;

public abstract class ItemBinding extends ViewDataBinding {
    public final AppCompatImageView favoriteButton;
    public final AppCompatImageView thumbnail;
    public final TextView titleText;
    protected Product item;
    protected ItemBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView favoriteButton,
        AppCompatImageView thumbnail, TextView titleText) {
        // 1 reserves one observer slot, which the subclass uses to watch the bound product.
        super(bindingComponent, root, 1);
        this.favoriteButton = favoriteButton;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
    }
    public abstract void setItem(Product item);
}
