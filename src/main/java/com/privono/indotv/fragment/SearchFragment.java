/*
 * Lists the stored favorite products and filters them by the text typed in the search box. Tapping
 * a favorite button removes that favorite, and tapping a row opens the product's detail after an
 * interstitial ad. onResume() reloads the favorites into the ProductViewModel and sets its state.
 * Both the products LiveData observer and the text watcher end in showMatching(), which filters
 * case-insensitively and builds a fresh adapter through showResults().
 */
package com.privono.indotv.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.privono.indotv.DetailActivity;
import com.privono.indotv.R;
import com.privono.indotv.binding.FavouriteBinding;
import com.privono.indotv.binding.ItemBinding;
import com.privono.indotv.common.AdManager;
import com.privono.indotv.common.BaseBindingAdapter;
import com.privono.indotv.common.FavoriteStorage;
import com.privono.indotv.common.InterstitialListener;
import com.privono.indotv.d.Product;
import com.privono.indotv.e.ProductViewModel;

import java.util.ArrayList;

public final class SearchFragment extends Fragment {

    private FavouriteBinding binding;
    private ProductViewModel viewModel;

    /**
     * Used only to remove favorites; loading goes through the static getFavorites().
     */
    FavoriteStorage favorites;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FavouriteBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(ProductViewModel.class);
        viewModel.products.observe(this, new Observer<ArrayList<Product>>() {
            @Override
            public void onChanged(ArrayList<Product> results) {
                // The list reloaded on resume is filtered by the search text, as typing does.
                showMatching(results, binding.searchEdit.getText().toString());
            }
        });

        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        binding.recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));

        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // Typing reads the favorites straight from storage rather than from the
                    // LiveData value, so removals made on this screen are reflected.
                    ArrayList<Product> products = FavoriteStorage.getFavorites(getContext());
                    showMatching(products, editable.toString());
                }
            }
        });
    }

    /**
     * Shows the products whose title contains the query; a null list shows none.
     */
    private void showMatching(ArrayList<Product> products, String query) {
        ArrayList<Product> filteredResults = new ArrayList<>();
        if (products != null) {
            for (Product product : products) {
                // The match ignores case, and an empty query keeps every product.
                if (product.title.toLowerCase().contains(query.toLowerCase())) {
                    filteredResults.add(product);
                }
            }
        }
        showResults(filteredResults);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favorites = new FavoriteStorage();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // State 0 is set before loading, and is then replaced by 1 or 2 once the result is known.
        viewModel.state.setState(0);
        // The view model is given a new storage object on every resume.
        viewModel.storage = new FavoriteStorage();
        ArrayList<Product> list = FavoriteStorage.getFavorites(viewModel.getApplication());
        // 1 when saved favorites exist, 2 when there are none
        if (list != null && !list.isEmpty()) {
            // The fragment is already started here, so the observer receives this value at once.
            // With no favorites, the LiveData keeps its previous value and only the state changes.
            viewModel.products.setValue(list);
            viewModel.state.setState(1);
        } else {
            viewModel.state.setState(2);
        }
    }

    private void showResults(ArrayList<Product> items) {
        // The list passed in goes to this adapter, and the row code below removes products from
        // that same list.
        BaseBindingAdapter adapter = new BaseBindingAdapter<Product>(items) {

            @Override
            public int getLayoutId() {
                return R.layout.item_home;
            }

            @Override
            public void bindItem(BindingViewHolder holder, int position, Product product) {
                super.bindItem(holder, position, product);
                ItemBinding binding = (ItemBinding) holder.binding;
                binding.setItem(product);
                binding.executePendingBindings();

                binding.favoriteButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Storage is updated first, so the product is missing from the next reload
                        // even if the row update below is skipped.
                        favorites.removeFavorite(getContext(), product);
                        // A product already removed (a second tap while its row animates out)
                        // has index -1, and no removal is notified.
                        int index = items.indexOf(product);
                        // The index must be read before the product is removed, because afterwards
                        // the product can no longer be found.
                        items.remove(product);
                        if (index >= 0) {
                            notifyItemRemoved(index);
                        }
                    }
                });

                binding.getRoot().setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Unlike the home screen, there is no tap count here: every tap requests
                        // the interstitial, and the detail opens only when the ad is dismissed.
                        AdManager.showInterstitial(new InterstitialListener() {
                            @Override
                            public void onDismissed() {
                                DetailActivity.start(getContext(), product);
                            }
                        });

                    }
                });
            }
        };
        // Replacing the adapter rebinds every row from the filtered list.
        binding.recyclerView.setAdapter(adapter);
    }
}
