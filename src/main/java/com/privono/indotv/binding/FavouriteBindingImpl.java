/*
 * Binds the favourites screen so that the visibility of the empty frame and of the list follow the
 * ProductViewModel's view state. setViewModel stores the model and marks it dirty. executeBindings
 * then reads the model's state, registers it in observer slot 0 and sets both visibilities. Later
 * property changes on that state arrive through onFieldChange and set finer dirty bits, so only
 * the affected view is updated. Flag reads and writes happen under the instance lock, while the
 * view updates in executeBindings run outside it.
 */
package com.privono.indotv.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privono.indotv.R;
import com.privono.indotv.common.ViewStateModel;
import com.privono.indotv.e.ProductViewModel;

public final class FavouriteBindingImpl extends FavouriteBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only edtSearch needs an id lookup, and it fills slot 3. Slots 0 to 2 are filled from binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtSearch, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;
    private final FrameLayout emptyFrame;

    public FavouriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FavouriteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (EditText) bindings[3]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyFrame = (FrameLayout) bindings[2];
        this.emptyFrame.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // 0x10 is the invalidate-all bit. Both visibility masks include it, so the first
                // pass sets both views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            setViewModel((ProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // marks the dirty bit of the changed view state property
    private boolean onChangeViewModel(int fieldId) {
        // Field id 0 marks the whole state as changed with bit 0x1, which is in both masks. Id 2
        // sets 0x4, which only the list mask 0x17 contains. Id 6 sets 0x8, which only the
        // empty-frame mask 0x1b contains. Any other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 2) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 6) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(ProductViewModel viewModel) {
        // The new model is not observed here. Its state object is registered during the next
        // executeBindings.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration this binding makes, so changes reported for other slots
        // are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel(fieldId);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing it under the lock keeps any bits set while views
            // are being updated for the next pass, instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewStateModel viewModelViewState = null;
        ProductViewModel viewModel = mViewModel;
        int viewModelViewStateRecyclerViewVisibility = 0;
        int viewModelViewStateEmptyVisibility;

        // 0x1f covers every bit. Whenever any bit is set, the state is re-read and re-registered,
        // which also moves the observer onto a new state object after setViewModel.
        if ((dirtyFlags & 0x1fL) != 0) {
            if (viewModel != null) {
                // read viewModel.viewState
                viewModelViewState = viewModel.state;
            }
            // The current view state is passed to updateRegistration even when it is null.
            updateRegistration(0, viewModelViewState);

            // With a null model or state, both visibilities stay 0 (View.VISIBLE), so the empty
            // frame and the list are both shown. Example: a change of field 6 alone gives
            // dirtyFlags 0x8. Since 0x8 & 0x1b is nonzero, the empty frame is set. Since 0x8 &
            // 0x17 is 0, the list is left alone.
            viewModelViewStateEmptyVisibility = (dirtyFlags & 0x1bL) != 0 && viewModelViewState != null
                    ? viewModelViewState.getEmptyVisibility() : 0;
            if ((dirtyFlags & 0x17L) != 0 && viewModelViewState != null) {
                viewModelViewStateRecyclerViewVisibility = viewModelViewState.getContentVisibility();
            }
        } else {
            viewModelViewStateEmptyVisibility = 0;
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.emptyFrame.setVisibility(viewModelViewStateEmptyVisibility);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            this.recyclerView.setVisibility(viewModelViewStateRecyclerViewVisibility);
        }
    }
}
