/*
 * Binds one Product to a home list row, setting the title text and the favorite button's selected
 * state. setItem() stores the product and observes it in slot 0, and later field changes on the
 * product set dirty bits through onItemChange(). executeBindings() copies and clears those bits
 * under the lock and updates only the views they reach. Bit 0x1 means the product or all its
 * fields changed, 0x2 means its field 5 changed, and 0x4 means a full invalidate.
 */
package com.privono.indotv.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privono.indotv.R;
import com.privono.indotv.d.Product;

public final class ItemHomeBinding extends ItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the thumbnail is found by id, into slot 3. executeBindings() never sets it.
        sViewsWithIds.put(R.id.ivTV, 3);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    public ItemHomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.favoriteButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 1 is the BR id of the item variable.
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((Product) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(Product Item) {
        // Registering before storing replaces the observer on any previous product, so a row
        // reused for another product no longer reacts to the old one.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChange(fieldId);
        }
        return false;
    }

    // marks the dirty bit that belongs to the changed field of the item
    private boolean onItemChange(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemFavorite = false;
        java.lang.String itemTitle = null;
        Product Item = item;

        // A favorite change alone (0x2) passes the 0x7 mask but not 0x5, so only the button is set
        // and the title is neither read nor rewritten. Bits 0x1 and 0x4 each pass both masks.
        if ((dirtyFlags & 0x7L) != 0) {
                if (Item != null) {
                    // read item.favorite
                    itemFavorite = Item.favorite;
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(Item != null) {
                        // read item.title
                        itemTitle = Item.title;
                    }
                }
        }
        // With no product, favorite defaults to false and the title to null, so the button is
        // unselected and the text is emptied.
        if ((dirtyFlags & 0x7L) != 0) {
            this.favoriteButton.setSelected(itemFavorite);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The adapter compares the new text with the current text before setting it, so an
            // unchanged title does not reset the TextView.
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }
}
