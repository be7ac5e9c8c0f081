/*
 * Inflates every app layout through data binding and checks the generated classes. Each layout
 * must map to its exact binding class with every public view field set. The list and empty views
 * must follow the view model's state, and the item row must follow its product, including
 * favourite changes made after binding. Layouts are inflated through an inflater themed with
 * AppTheme, with no parent.
 */
package com.privono.indotv.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privono.indotv.R;
import com.privono.indotv.d.Product;
import com.privono.indotv.e.ProductListViewModel;
import com.privono.indotv.e.ProductViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tvdata.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Themed with the app theme so that layouts using theme attributes inflate outside an
     * activity.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));

    private ViewDataBinding inflate(int layout) {
        return DataBindingUtil.inflate(inflater, layout, null, false);
    }

    @Test
    public void everyLayoutInflatesToItsBindingWithItsViews() throws Exception {
        // Each pair holds a layout and the exact binding class it must produce; item_home is the
        // only one whose class is not an Impl.
        Object[][] pairs = {
                {R.layout.activity_detail, ToolbarButtonsBindingImpl.class},
                {R.layout.activity_exoplayer, VideoPlayerBindingImpl.class},
                {R.layout.activity_info, ToolbarPrivacyBindingImpl.class},
                {R.layout.activity_main, MainBindingImpl.class},
                {R.layout.activity_scripted, WebViewBindingImpl.class},
                {R.layout.activity_web, ErrorBindingImpl.class},
                {R.layout.favourite_fragment, FavouriteBindingImpl.class},
                {R.layout.home_fragment, HomeBindingImpl.class},
                {R.layout.item_home, ItemHomeBinding.class},
                {R.layout.layout_alert, AlertBindingImpl.class},
                {R.layout.layout_floting_videoplayer, FloatingVideoPlayerBindingImpl.class}};
        for (Object[] pair : pairs) {
            ViewDataBinding binding = inflate((Integer) pair[0]);
            assertSame(pair[1], binding.getClass());
            assertNotNull(binding.getRoot());
            // Every public field of a View type must be bound; a null one fails with its class and
            // field named.
            for (java.lang.reflect.Field field : binding.getClass().getFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(pair[1] + "." + field.getName(), field.get(binding));
                }
            }
            // Runs the bindings with no variables set, which must not throw.
            binding.executePendingBindings();
        }
        // The generated static inflate methods also produce their views.
        assertNotNull(AlertBinding.inflate(inflater).message);
        assertNotNull(FloatingVideoPlayerBinding.inflate(inflater).player);
    }

    private static View emptyFrame(ViewGroup root) {
        // Returns the first FrameLayout directly under the root, which is the favourite screen's
        // empty view; deeper frames are not searched.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof FrameLayout) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    private static int shownWhen(boolean shown) {
        return shown ? View.VISIBLE : View.GONE;
    }

    @Test
    public void listAndEmptyViewsFollowTheViewState() {
        // The home view model asks the feed at once, so it is pointed at the stub feed server.
        FeedServer.start();
        System.setProperty("indotv.baseUrl", FeedServer.baseUrl());
        HomeBinding home = HomeBinding.inflate(inflater, null);
        ProductListViewModel homeModel = new ProductListViewModel(app);
        home.setViewModel(homeModel);
        FavouriteBinding favourite = FavouriteBinding.inflate(inflater, null);
        ProductViewModel favouriteModel = new ProductViewModel(app);
        favourite.setViewModel(favouriteModel);
        // States 0, 1 and 2: the lists show only at 1 and the empty views only at 2, so at 0 both
        // are gone. On the home screen, the empty text's parent follows the same rule.
        for (int state = 0; state <= 2; state++) {
            homeModel.state.setState(state);
            favouriteModel.state.setState(state);
            home.executePendingBindings();
            favourite.executePendingBindings();
            assertEquals(shownWhen(state == 1), home.recyclerView.getVisibility());
            assertEquals(shownWhen(state == 2), home.emptyText.getVisibility());
            assertEquals(shownWhen(state == 2), ((View) home.emptyText.getParent()).getVisibility());
            assertEquals(shownWhen(state == 1), favourite.recyclerView.getVisibility());
            assertEquals(shownWhen(state == 2), emptyFrame((ViewGroup) favourite.getRoot()).getVisibility());
        }
    }

    @Test
    public void itemRowFollowsItsProduct() {
        ItemHomeBinding row = (ItemHomeBinding) inflate(R.layout.item_home);
        Product product = new Product();
        product.title = "TVRI";
        row.setItem(product);
        row.executePendingBindings();
        assertEquals("TVRI", row.titleText.getText().toString());
        assertFalse(row.favoriteButton.isSelected());

        // setFavorite notifies the binding, so a rebind is pending before it is executed.
        product.setFavorite(true);
        assertTrue(row.hasPendingBindings());
        row.executePendingBindings();
        assertTrue(row.favoriteButton.isSelected());
        product.setFavorite(false);
        row.executePendingBindings();
        assertFalse(row.favoriteButton.isSelected());

        Product other = new Product();
        other.title = "RCTI";
        // Set directly before setItem, so no notification is needed; binding the new item reads
        // the field.
        other.favorite = true;
        row.setItem(other);
        row.executePendingBindings();
        assertEquals("RCTI", row.titleText.getText().toString());
        assertTrue(row.favoriteButton.isSelected());
    }
}
