/*
 * Binds a Product to a toolbar header. setViewModel observes the product in slot 0, stores it and
 * marks it dirty, and executeBindings copies its title into titleText and its info into
 * subtitleText. A property change on the observed product arrives through onFieldChange and marks
 * the same bit, so the texts are rewritten on the next pass.
 */
package com.privono.indotv.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.privono.indotv.R;
import com.privono.indotv.d.Product;

public final class ToolbarButtonsBindingImpl extends ToolbarButtonsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 3 to 6. Slots 0 to 2 (root, subtitle and title) are found from binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.btnPlay, 4);
        sViewsWithIds.put(R.id.btnRate, 5);
        sViewsWithIds.put(R.id.frameAds, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public ToolbarButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ToolbarButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[5]
            , (FrameLayout) bindings[6]
            , (Toolbar) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // 0x2 is the invalidate-all bit, and 0x1 means the product or one of its
                // properties changed. Both bits fall within the mask 0x3 used in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 3 is the BR id of the viewModel variable.
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((Product) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private boolean onChangeViewModel(int fieldId) {
        // Only field id 0 marks the product dirty. Notifications with any other id return false
        // and leave the texts as they are.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(Product viewModel) {
        // Registering the product in slot 0 is what routes its property changes to onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel(fieldId);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing it under the lock keeps bits set during the update
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        String viewModelSubtitle = null;
        Product viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no product, both values stay null and null is passed to both texts.
            if (viewModel != null) {
                // read viewModel.subtitle
                viewModelSubtitle = viewModel.info;
                // read viewModel.title
                viewModelTitle = viewModel.title;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
        }
    }
}
