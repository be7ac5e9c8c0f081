/*
 * Holds a product list and a view state for a screen, but the constructor loads nothing. products
 * has no value and state stays -1, which hides every view, until other code sets them.
 */
package com.privono.indotv.e;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.privono.indotv.common.FavoriteStorage;
import com.privono.indotv.common.ViewStateModel;
import com.privono.indotv.d.Product;

import java.util.ArrayList;

public class ProductViewModel extends AndroidViewModel {

    public MutableLiveData<ArrayList<Product>> products = new MutableLiveData<>();
    public final ViewStateModel state = new ViewStateModel();

    public FavoriteStorage storage;

    public ProductViewModel(Application application) {
        super(application);
    }
}
