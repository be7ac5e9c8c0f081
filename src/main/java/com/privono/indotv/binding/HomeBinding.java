/*
 * Exposes the home screen's search field, list and empty-message text as public fields and carries
 * the ProductListViewModel it is bound to. inflate creates it from home_fragment via
 * DataBindingUtil with the default binding component.
 */
package com.privono.indotv.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privono.indotv.R;
import com.privono.indotv.e.ProductListViewModel;

public abstract class HomeBinding extends ViewDataBinding {
  public final EditText searchEdit;

  public final RecyclerView recyclerView;

  public final TextView emptyText;

  protected ProductListViewModel mViewModel;

  protected HomeBinding(DataBindingComponent _bindingComponent, View _root,
      EditText searchEdit, RecyclerView recyclerView, TextView emptyText) {
    // Reserves one observed-field slot for the concrete binding.
    super(_bindingComponent, _root, 1);
    this.searchEdit = searchEdit;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  /**
   * attachToParent is false, so root only supplies layout parameters. The caller adds the returned
   * root view to the hierarchy.
   */
  public static HomeBinding inflate(LayoutInflater inflater, ViewGroup root) {
    return DataBindingUtil.inflate(inflater, R.layout.home_fragment, root, false,
        DataBindingUtil.getDefaultComponent());
  }

  public abstract void setViewModel(ProductListViewModel viewModel);
}
