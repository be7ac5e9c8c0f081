/*
 * Binds the floating video player layout, which declares no variables, so all the real work
 * happens at construction. The view tree is mapped into a four-slot array, the card root and three
 * named views are handed out, and one pass is scheduled. invalidateAll() and hasPendingBindings()
 * only set and test that single pending bit.
 */
package com.privono.indotv.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privono.indotv.R;

public final class FloatingVideoPlayerBindingImpl extends FloatingVideoPlayerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers by view id are floatLayout 1, player 2 and loading 3. Slot 0 is the CardView
     * root, which is kept in this class because the parent exposes no field for it.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.floatLayout, 1);
        sViewsWithIds.put(R.id.player, 2);
        sViewsWithIds.put(R.id.loading, 3);
    }
    private final androidx.cardview.widget.CardView floatCard;
    private long mDirtyFlags = -1L;
    public FloatingVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count of the bindings array: the three ids above plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FloatingVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[2]
            );
        this.floatCard = (androidx.cardview.widget.CardView) bindings[0];
        this.floatCard.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // The single bit only records the pending first pass, which executeBindings() clears
            // without changing any view.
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
        // Nothing is observed, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
