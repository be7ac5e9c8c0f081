/*
 * Loads the product list once per view model, when it is created, and exposes it together with a
 * loading, content or empty state. The constructor sets state 0 and enqueues the request. The
 * callback then either marks the screen empty or converts the JSON array to Product objects, sets
 * state 1 and publishes the list.
 */
package com.privono.indotv.e;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.reflect.TypeToken;
import com.privono.indotv.api.ApiProvider;
import com.privono.indotv.common.ViewStateModel;
import com.privono.indotv.d.Product;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductListViewModel extends AndroidViewModel {

    public MutableLiveData<ArrayList<Product>> products = new MutableLiveData<>();
    public final ViewStateModel state = new ViewStateModel();

    public ProductListViewModel(Application application) {
        super(application);
        state.setState(0);
        // Retrofit on Android runs these callbacks on the main thread, which setValue requires.
        ApiProvider.getApiService().getRamadanSchedule().enqueue(new Callback<JsonArray>() {
            @Override
            public final void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Log.d("Response", String.valueOf(response.body()));
                // A null or zero-length body and a failed request both end in state 2, so the
                // screen cannot tell them apart.
                if (response.body() == null || response.body().size() == 0) {
                    state.setState(2);
                } else {
                    Type listType = new TypeToken<List<Product>>() {
                    }.getType();
                    Gson gson = new Gson();
                    JsonElement jsonElement = response.body();
                    // Gson builds an ArrayList for a List target type, which is what lets the cast
                    // succeed when the list is published. A body of three objects gives a
                    // three-element list.
                    List<Product> data = jsonElement == null ? null : gson.fromJson(new JsonTreeReader(jsonElement), listType);
                    Log.d("size", String.valueOf(data.size()));
                    state.setState(1);
                    products.setValue((ArrayList<Product>) data);
                }
            }

            @Override
            public final void onFailure(Call<JsonArray> call, Throwable t) {
                state.setState(2);
            }
        });
    }
}
