package com.privono.indotv.e;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.p;

import b.d;
import b.l;

import com.google.a.g;
import com.google.a.i;
import com.privono.indotv.api.ApiProvider;
import com.privono.indotv.common.ViewStateModel;
import com.privono.indotv.d.Product;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductListViewModel extends androidx.lifecycle.a_2 {

    public p<ArrayList<Product>> products = new p<>();
    public final ViewStateModel state = new ViewStateModel();

    public ProductListViewModel(Application application) {
        super(application);
        // Shows loading before the request starts; the callback then moves the state to content
        // (1) or error/empty (2).
        state.setState(0);
        ApiProvider.getApiService().getProducts().a(new d<g>() {
            @Override
            public final void a(l<g> response) {
                Log.d("Response", String.valueOf(response.a));
                // A missing body or an empty array is shown as state 2, the same as a network
                // failure.
                if (response.a == null || response.a.a.size() == 0) {
                    state.setState(2);
                } else {
                    Type listType = new com.google.a.c.a_2<List<Product>>() {
                    }.b;
                    com.google.a.e gson = new com.google.a.e();
                    i jsonElement = response.a;
                    // The cast assumes Gson yields an ArrayList for List, which it does by
                    // default.
                    List<Product> data = (List<Product>) (jsonElement == null ? null : gson.a(new com.google.a.b.a.e(jsonElement), listType));
                    Log.d("size", String.valueOf(data.size()));
                    // The state is set before the products are posted, so content becomes visible
                    // as the list arrives.
                    state.setState(1);
                    products.a((ArrayList<Product>) data);
                }
            }

            @Override
            public final void a(Throwable t) {
                state.setState(2);
            }
        });
    }
}
