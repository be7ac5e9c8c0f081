/*
 * Gives direct field access to the floating player's inner layout, its loading indicator and its
 * ExoPlayer PlayerView. All three are assigned once in the constructor, and the concrete subclass
 * supplies them from the inflated view tree.
 */
package com.privono.indotv.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.privono.indotv.R;

public abstract class FloatingVideoPlayerBinding extends ViewDataBinding {
    public final ConstraintLayout floatLayout;
    public final ProgressBar loading;
    public final PlayerView player;
    protected FloatingVideoPlayerBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout floatLayout,
        ProgressBar loading, PlayerView player) {
        super(bindingComponent, root, 0);
        this.floatLayout = floatLayout;
        this.loading = loading;
        this.player = player;
    }
    public static FloatingVideoPlayerBinding inflate(LayoutInflater inflater) {
        // Unlike AlertBinding, this passes a null binding component, and it inflates without a
        // parent, so the caller attaches the returned root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_floting_videoplayer, null, false, null);
    }
}
