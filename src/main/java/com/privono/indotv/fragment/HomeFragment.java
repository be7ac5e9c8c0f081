/*
 * Shows the product list from ProductListViewModel and lets the user narrow it by typing, mark
 * products as favorites and open a product's detail screen. Each emission of the products
 * LiveData, and each edit of the search box, builds a fresh adapter through showResults(). The
 * field items holds the stored favorites; it is reloaded in onResume() and after every favorite
 * tap, and bindItem() reads it to set each product's mark. Opening a product goes through the
 * interstitial ad, with tapCount as a fallback when no ad is loaded.
 */
package com.privono.indotv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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

public final class HomeFragment extends Fragment {

    private HomeBinding binding;
    private ProductListViewModel viewModel;
    private BaseBindingAdapter<Product> adapter;

    /**
     * Created in onCreate() and used for saving and removing favorites; reading goes through the
     * static getFavorites().
     */
    FavoriteStorage favorites;
    /**
     * The favorites as last loaded from storage, not the list shown on screen. It is null until
     * the first onResume().
     */
    ArrayList<Product> items ;
    /**
     * Starts at 1 and only ever grows, by one for each tap made while no interstitial is loaded;
     * it is never reset.
     */
    int tapCount = 1;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = HomeBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model is scoped to this fragment, so the provider returns the same instance each
        // time this fragment asks.
        viewModel = ViewModelProviders.of(this).get(ProductListViewModel.class);
        // Each new list replaces the adapter with the full, unfiltered results, whatever text is
        // in the search box.
        viewModel.products.observe(this, new Observer<ArrayList<Product>>() {
            @Override
            public void onChanged(ArrayList<Product> results) {
                showResults(results);
            }
        });

        // Executing at once applies the state-driven visibilities now rather than on the next
        // scheduled pass.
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
                    ArrayList<Product> filteredResults = new ArrayList<>();
                    // Filtering always starts from the full list held by the LiveData, not from
                    // what is on screen, so deleting characters widens the result again. The match
                    // ignores case, and an empty box matches every title.
                    ArrayList<Product> products = viewModel.products.getValue();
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favorites = new FavoriteStorage();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume() refreshes the favorite marks, and notifyDataSetChanged() rebinds the visible
        // rows against the reloaded list.
        items = FavoriteStorage.getFavorites(getContext());
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showResults(ArrayList<Product> items) {
        // The parameter items is the list to show. It hides the favorites field of the same name,
        // which is why the row code below writes HomeFragment.this.items.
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
                    // The mark is recomputed from the stored favorites on every bind, so it is not
                    // carried over from the row's previous product.
                    product.setFavorite(HomeFragment.this.items.contains(product));
                }
                binding.setItem(product);
                // Executing now sets the row's views immediately rather than on the next frame.
                binding.executePendingBindings();

                binding.favoriteButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Flipping the flag first decides the branch: true now means add to
                        // storage, false now means remove.
                        product.setFavorite(!product.favorite);

                        if (product.favorite) {
                            Context context = getContext();
                            List<Product> list = FavoriteStorage.getFavorites(context);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Appends without checking for duplicates; storage is reloaded each
                            // time, and the list the marks are read from is reloaded after saving.
                            list.add(product);
                            favorites.saveFavorites(context, list);
                        } else {
                            favorites.removeFavorite(getContext(), product);
                        }
                        // Reloading keeps the field in step with storage, so rows bound later show
                        // the new mark.
                        HomeFragment.this.items = FavoriteStorage.getFavorites(getContext());
                    }
                });

                binding.getRoot().setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Example: if no ad is ever loaded, taps raise tapCount to 2, 3 and 4. The
                        // first two taps show the toast and still request the interstitial. The
                        // third opens the detail directly, and so does every tap after it.
                        if (!AdManager.isInterstitialLoaded()) {
                            tapCount++;
                            Toast.makeText(getContext(), "Please wait", Toast.LENGTH_LONG).show();
                        }
                        // after several taps without a loaded ad, open the detail directly
                        if (tapCount > 3) {
                            DetailActivity.start(getContext(), product);
                            return;
                        }
                        // Below the tap limit the interstitial is requested, and the detail opens
                        // once it is dismissed, so one tap opens one detail screen.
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
        binding.recyclerView.setAdapter(adapter);
    }
}
