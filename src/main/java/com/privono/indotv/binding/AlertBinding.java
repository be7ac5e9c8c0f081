/*
 * Exposes the checkbox and message views of the alert layout as fields, set once in the
 * constructor, so callers reach them without looking them up by id.
 */
package com.privono.indotv.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privono.indotv.R;

public abstract class AlertBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkbox;
    public final TextView message;
    protected AlertBinding(DataBindingComponent bindingComponent, View root, AppCompatCheckBox checkbox,
        TextView message) {
        super(bindingComponent, root, 0);
        this.checkbox = checkbox;
        this.message = message;
    }
    public static AlertBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.layout_alert, null, false, DataBindingUtil.getDefaultComponent());
    }
}
