package com.privono.indotv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privono.indotv.common.BaseBindingAdapter;
import com.privono.indotv.d.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvdata.FeedServer;

/**
 * The README's start (mvn -B test -Dtest=StartApp): the stub feed server on 127.0.0.1, then
 * MainActivity launched under Robolectric as Android launches it (App first), printing what the
 * main screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.toolbar)).getText());
        System.out.println("Tabs: " + activity.getString(R.string.title_home) + ", "
                + activity.getString(R.string.title_favorite));
        System.out.println("Home list:");
        for (Product product : homeList(activity).items) {
            System.out.println("  " + product.title);
        }
    }

    /** Starts the feed server and MainActivity, and waits for the Home list to load. */
    static MainActivity launch() throws InterruptedException {
        FeedServer.start();
        // Set before the activity is built, since the home list asks the feed as soon as it is
        // created.
        System.setProperty("indotv.baseUrl", FeedServer.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At most 200 rounds of 25 ms, about 5 s. After that the activity is returned even with no
        // list.
        for (int i = 0; i < 200 && homeList(activity) == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }

    /** The adapter of the list in the pager's page at the given position, or null. */
    @SuppressWarnings("unchecked")
    static BaseBindingAdapter<Product> list(MainActivity activity, int page) {
        // Assumes the fragment manager lists the pager's pages in position order.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(page);
        RecyclerView list = find(fragment.getView(), RecyclerView.class);
        return (BaseBindingAdapter<Product>) list.getAdapter();
    }

    static BaseBindingAdapter<Product> homeList(MainActivity activity) {
        return list(activity, 0);
    }

    /**
     * A depth-first search that checks the view itself first. The first match wins, and null means
     * none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
