/*
 * Builds the video player binding by mapping the inflated tree into five slots and casting each
 * into VideoPlayerBinding's fields. There are no variables, so the dirty flag only marks a pending
 * full rebind until executeBindings clears it.
 */
package com.privono.indotv.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.privono.indotv.R;

import tcking.github.com.giraffeplayer2.VideoView;

public final class VideoPlayerBindingImpl extends VideoPlayerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // exoplayer, girafPlayer, loading and btnFloat map to slots 1 to 4. Slot 0, the root view
        // itself, is the FrameLayout exposed as adsFrame.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exoplayer, 1);
        sViewsWithIds.put(R.id.girafPlayer, 2);
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(R.id.btnFloat, 4);
    }
    private long mDirtyFlags = -1L;

    public VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MaterialButton) bindings[4]
            , (PlayerView) bindings[1]
            , (VideoView) bindings[2]
            , (ProgressBar) bindings[3]
            , (FrameLayout) bindings[0]
            );
        // adsFrame is the root here, so its binding tag is the one cleared after the lookup.
        this.adsFrame.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // 0x1 is the single flag bit, meaning a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
