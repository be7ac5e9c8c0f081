package com.privono.indotv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.d;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.privono.indotv.DetailActivity;
import com.privono.indotv.R;
import com.privono.indotv.binding.HomeBinding;
import com.privono.indotv.binding.ItemBinding;
import com.privono.indotv.common.AdManager;
import com.privono.indotv.common.BaseBindingAdapter;
import com.privono.indotv.common.FavoriteStorage;
import com.privono.indotv.common.InterstitialListener;
import com.privono.indotv.d.Product;
import com.privono.indotv.e.ProductListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the product list with live search; each row's favourite mark is taken from the favourites
 * saved in storage.
 */
public final class HomeFragment extends d {

    private HomeBinding binding;
    private ProductListViewModel viewModel;
    private BaseBindingAdapter<Product> adapter;

    FavoriteStorage favorites;
    ArrayList<Product> items ;
    /**
     * Counts taps made while no interstitial was loaded; it starts at 1 and is never reset, so
     * after three such taps every later tap opens the detail directly.
     */
    int tapCount = 1;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = HomeBinding.inflate(inflater, container);
        return binding.b;
    }

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(ProductListViewModel.class);
        viewModel.products.a(this, new Observer<ArrayList<Product>>() {
            @Override
            public void onChanged(ArrayList<Product> results) {
                showResults(results);
            }
        });

        binding.setViewModel(viewModel);
        binding.a();
        binding.recyclerView.a(new androidx.recyclerview.widget.d(k()));
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    ArrayList<Product> filteredResults = new ArrayList<>();
                    // Filters the last list the view model posted, so clearing the query restores
                    // the full list.
                    ArrayList<Product> products = viewModel.products.a();
                    if (products != null) {
                        for (Product product : products) {
                            if (product.title.toLowerCase().contains(editable.toString().toLowerCase())) {
                                filteredResults.add(product);
                            }
                        }
                    }
                    showResults(filteredResults);
                }
            }
        });

    }

    @Override
    public final void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        favorites = new FavoriteStorage();
    }

    @Override
    public final void r() {
        super.r();
        // Reloaded on each resume so favourites changed on another screen are shown on return; a
        // missing list becomes empty so contains() can be used safely.
        items = FavoriteStorage.getFavorites(k());
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter != null) {
            // Rebinding every row reapplies the favourite mark from the reloaded list.
            adapter.notifyDataSetChanged();
        }
    }

    private void showResults(ArrayList<Product> items) {
        adapter = new BaseBindingAdapter<Product>(items) {

            @Override
            public int getLayoutId() {
                return R.layout.item_home;
            }

            @Override
            public void bindItem(BindingViewHolder holder, int position, Product product) {
                super.bindItem(holder, position, product);
                ItemBinding binding = (ItemBinding) holder.binding;
                // favorites
                if (HomeFragment.this.items != null) {
                    // Favourite status is recomputed on every bind, which overrides any earlier
                    // change not yet saved to storage.
                    product.setFavorite(HomeFragment.this.items.contains(product));
                }
                binding.setItem(product);
                binding.a();

                binding.favoriteButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // The flag is flipped before saving, so a failed save leaves the row
                        // marked differently from storage.
                        product.setFavorite(!product.favorite);

                        if (product.favorite) {
                            Context context = k();
                            List<Product> list = FavoriteStorage.getFavorites(context);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Appends without checking for duplicates; storage is reloaded each
                            // time, so the list built here on resume is not changed.
                            list.add(product);
                            favorites.saveFavorites(context, list);
                        } else {
                            favorites.removeFavorite(k(), product);
                        }
                    }
                });

                binding.b.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        if (!AdManager.isInterstitialLoaded()) {
                            tapCount++;
                            Toast.makeText(k(), "Please wait", Toast.LENGTH_LONG).show();
                        }
                        // The interstitial is always requested; once the tap limit is passed, the
                        // detail screen can open twice, once directly and once after the ad is
                        // dismissed.
                        AdManager.showInterstitial(new InterstitialListener() {
                            @Override
                            public void onDismissed() {
                                DetailActivity.start(k(), product);
                            }
                        });
                        // after several taps without a loaded ad, open the detail directly
                        if (tapCount > 3) {
                            DetailActivity.start(k(), product);
                        }
                    }
                });
            }
        };
        binding.recyclerView.setAdapter(adapter);
    }
}
