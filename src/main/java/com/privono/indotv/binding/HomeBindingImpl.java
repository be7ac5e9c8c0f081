/*
 * Shows or hides the home screen's list, its empty-state frame and its empty message according to
 * the view model's state object. setViewModel() stores the model, and changes to the observed
 * state arrive through onFieldChange(), each setting its own dirty bit. executeBindings() takes
 * and clears the bits in one locked step and registers the state as observed field 0 again. It
 * then updates only the views whose mask shares a bit with the set bits. Bit 0x1 means the whole
 * state changed; 0x4, 0x8 and 0x10 mean single state fields changed.
 */
package com.privono.indotv.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privono.indotv.R;
import com.privono.indotv.common.ViewStateModel;
import com.privono.indotv.e.ProductListViewModel;

public final class HomeBindingImpl extends HomeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the search box is mapped by id, to slot 4. Slots 0 to 3 hold the root, the recycler
        // view, the frame layout and the empty text, which are bound by expressions.
        sViewsWithIds.put(R.id.edtSearch, 4);
    }
    private final android.widget.FrameLayout mboundView2;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the array size: root, recycler view, frame, empty text and search box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.EditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // 0x20 is the "invalidate all" bit; it is part of every mask in executeBindings(), so
            // the first pass sets all three views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
            setViewModel((ProductListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(ProductListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model; every mask in executeBindings() contains it, so
            // replacing the model refreshes all views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model's state, registered in executeBindings(); nothing else
        // is observed here.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState(fieldId);
        }
        return false;
    }

    // marks the dirty bit that belongs to the changed field of the view state
    private boolean onChangeViewModelState(int fieldId) {
        // Each of field ids 2, 6 and 7 reaches exactly one view, because bits 0x4, 0x8 and 0x10
        // appear only in the recycler, frame and empty-text masks respectively. Field 0, with bit
        // 0x1, reaches all three views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that a change arriving while views are
            // being set marks a fresh bit and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelStateContentVisibility = 0;
        int viewModelStateEmptyVisibility;
        ViewStateModel ViewModelState = null;
        int emptyTextVisibility;
        ProductListViewModel ViewModel = mViewModel;

        // 0x3f covers every bit, so this block runs on any pending change. With no model, the
        // state stays null and the views use the defaults computed below.
        if ((dirtyFlags & 0x3fL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.state
                    ViewModelState = ViewModel.state;
                }
                // Registering even a null state keeps observer slot 0 pointed at the current
                // model's state, so the state of a replaced model stops triggering rebinds.
                updateRegistration(0, ViewModelState);

                // the text is shown only while the state is 2
                emptyTextVisibility = (dirtyFlags & 0x33L) != 0 && (ViewModelState == null || ViewModelState.state != 2) ? View.GONE : View.VISIBLE;
                // read ViewModel.state.emptyVisibility
                viewModelStateEmptyVisibility = (dirtyFlags & 0x2bL) != 0 && ViewModelState != null ? ViewModelState.getEmptyVisibility() : 0;
                // With a null state, the frame and the list both receive 0, which is View.VISIBLE,
                // while the empty text gets GONE.
                if ((dirtyFlags & 0x27L) != 0 && ViewModelState != null) {
                    // read ViewModel.state.contentVisibility
                    viewModelStateContentVisibility = ViewModelState.getContentVisibility();
                }
        } else {
            // These defaults are never applied, because every view mask below shares bits with
            // 0x3f.
            emptyTextVisibility = 0;
            viewModelStateEmptyVisibility = 0;
        }
        // For example, a change to field 6 alone leaves only 0x8 set. 0x8 & 0x2b is nonzero, so
        // the frame gets getEmptyVisibility(). 0x8 & 0x27 and 0x8 & 0x33 are both zero, so the
        // list and the text are left alone.
        if ((dirtyFlags & 0x2bL) != 0) {
            this.mboundView2.setVisibility(viewModelStateEmptyVisibility);
        }
        if ((dirtyFlags & 0x27L) != 0) {
            this.recyclerView.setVisibility(viewModelStateContentVisibility);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            this.emptyText.setVisibility(emptyTextVisibility);
        }
    }
}
