/*
 * Exposes the favourites screen's search field and list as public fields and carries the
 * ProductViewModel it is bound to. inflate builds it from favourite_fragment through
 * DataBindingUtil.
 */
package com.privono.indotv.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privono.indotv.R;
import com.privono.indotv.e.ProductViewModel;

public abstract class FavouriteBinding extends ViewDataBinding {
  public final EditText searchEdit;

  public final RecyclerView recyclerView;

  protected ProductViewModel mViewModel;

  protected FavouriteBinding(DataBindingComponent _bindingComponent, View _root,
      EditText searchEdit, RecyclerView recyclerView) {
    // One observed-field slot, which the subclass uses for the view model's state object.
    super(_bindingComponent, _root, 1);
    this.searchEdit = searchEdit;
    this.recyclerView = recyclerView;
  }

  /**
   * attachToParent is false, so root only supplies layout parameters and the caller must add the
   * returned view itself.
   */
  public static FavouriteBinding inflate(LayoutInflater inflater, ViewGroup root) {
    return DataBindingUtil.inflate(inflater, R.layout.favourite_fragment, root, false,
        DataBindingUtil.getDefaultComponent());
  }

  public abstract void setViewModel(ProductViewModel viewModel);
}
