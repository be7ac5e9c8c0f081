/*
 * Builds the main screen binding by mapping the inflated tree into seven slots and casting each
 * slot into MainBinding's typed fields. The layout has no variables. The dirty flag only records
 * that a full rebind is pending between the constructor or invalidateAll and the next
 * executeBindings, which clears it without touching any view.
 */
package com.privono.indotv.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privono.indotv.R;
import com.privono.indotv.common.NoSwipeViewPager;

public final class MainBindingImpl extends MainBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 6. Slot 0, the root, is found from its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivInfo, 2);
        sViewsWithIds.put(R.id.ivFacebook, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.navigation, 5);
        sViewsWithIds.put(R.id.frameAds, 6);
    }
    private long mDirtyFlags = -1L;

    public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. The view with id toolbar (slot 1) is cast to
        // TextView and becomes titleText, ivInfo (slot 2) becomes infoIcon, and ivFacebook (slot
        // 3) becomes facebookIcon. A layout change to these ids or view types would make these
        // casts fail.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[6]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (BottomNavigationView) bindings[5]
            , (TextView) bindings[1]
            , (NoSwipeViewPager) bindings[4]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // 0x1 is the single flag bit here and means a full rebind is pending.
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
