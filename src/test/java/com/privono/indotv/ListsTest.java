/*
 * Works the Home and Favourite tabs of a MainActivity started by StartApp on the stub feed: search
 * filtering, favourite marks kept in step with FavoriteStorage, channel taps through the
 * interstitial, and the info and Facebook icons. Helpers reach a tab's fragment by index, 0 for
 * Home and 1 for Favourite, find its search field and RecyclerView, and lay the list out so any
 * row can be read. Each UI action is followed by idling the main looper so posted work such as
 * list updates completes before the assertions run.
 */
package com.privono.indotv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privono.indotv.binding.ItemBinding;
import com.privono.indotv.common.AdManager;
import com.privono.indotv.common.FavoriteStorage;
import com.privono.indotv.d.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 3 to 6, 13 and 14: the Home and Favourite lists, the favourite marks and their storage,
 * opening a channel, and the info and Facebook icons, on MainActivity with the stub feed.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The view-model factory is a static holding the Application it was first given; each
        // test has a new Application (and new preferences), so it is dropped before the launch.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Idling after launch lets the feed load and the lists fill before any test reads a row.
        activity = StartApp.launch();
        idle();
    }

    @Test
    public void homeSearchFiltersByTitleInAnyCaseAndClearingRestores() {
        // A mixed-case query keeps both titles containing the word in any case; a query that
        // matches nothing empties the list, and clearing the field brings back all nine channels.
        search(0, "rAmAdAn");
        assertEquals(Arrays.asList("Layar Ramadan", "Kuliah RAMADAN"), titles(0));
        search(0, "no such channel");
        assertEquals(Collections.emptyList(), titles(0));
        search(0, "");
        assertEquals(9, titles(0).size());
    }

    @Test
    public void favouriteMarkAddsAndRemovesTheChannel() {
        // Row 2 of Home is Cahaya TV; each tap toggles it in storage, and after rebinding the
        // button's selected state matches.
        row(0, 2).favoriteButton.performClick();
        assertEquals(Arrays.asList("Cahaya TV"), stored());
        assertTrue(row(0, 2).favoriteButton.isSelected());
        row(0, 2).favoriteButton.performClick();
        assertEquals(Collections.emptyList(), stored());
        assertFalse(row(0, 2).favoriteButton.isSelected());
    }

    @Test
    public void marksStayInStepWithStorage() {
        // a mark survives the list being rebuilt by a search, and unmarking it leaves no copy
        row(0, 0).favoriteButton.performClick();
        // The search rebuilds the list with fewer rows and clearing it rebuilds it again, yet row
        // 0 keeps its mark.
        search(0, "kabar");
        search(0, "");
        assertTrue(row(0, 0).favoriteButton.isSelected());
        row(0, 0).favoriteButton.performClick();
        assertEquals(Collections.emptyList(), stored());

        // storage changed elsewhere: the marks follow it when the tab resumes
        FavoriteStorage.saveFavorites(activity, new ArrayList<>(Arrays.asList(product(0, 3))));
        tab(R.id.navigation_favourite);
        tab(R.id.navigation_home);
        for (int i = 0; i < 9; i++) {
            assertEquals(product(0, i).title, i == 3, row(0, i).favoriteButton.isSelected());
        }
    }

    @Test
    public void favouriteTabListsFiltersAndRemoves() {
        tab(R.id.navigation_favourite);
        // Fragment 1 is the Favourite page; its third child shows while nothing is stored and
        // hides once favourites exist, the list doing the opposite.
        ViewGroup page = (ViewGroup) activity.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(View.VISIBLE, page.getChildAt(2).getVisibility());
        assertEquals(View.GONE, StartApp.find(page, RecyclerView.class).getVisibility());

        tab(R.id.navigation_home);
        // Rows 0, 2 and 6 are marked, and the Favourite list shows them in that order.
        for (int i : new int[] {0, 2, 6}) {
            row(0, i).favoriteButton.performClick();
        }
        tab(R.id.navigation_favourite);
        assertEquals(Arrays.asList("Kabar PAGI", "Cahaya TV", "Kuliah RAMADAN"), titles(1));
        assertEquals(View.GONE, page.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, StartApp.find(page, RecyclerView.class).getVisibility());

        search(1, "cahaya");
        assertEquals(Arrays.asList("Cahaya TV"), titles(1));
        // the list reloaded when the tab resumes still follows the query
        tab(R.id.navigation_home);
        tab(R.id.navigation_favourite);
        assertEquals(Arrays.asList("Cahaya TV"), titles(1));
        // Unmarking from the filtered Favourite list removes the channel from list and storage;
        // the query stays, so the list is empty until the field is cleared.
        row(1, 0).favoriteButton.performClick();
        assertEquals(Collections.emptyList(), titles(1));
        assertEquals(Arrays.asList("Kabar PAGI", "Kuliah RAMADAN"), stored());
        search(1, "");
        assertEquals(Arrays.asList("Kabar PAGI", "Kuliah RAMADAN"), titles(1));

        tab(R.id.navigation_home);
        // Back on Home the marks follow storage: row 0 still marked, row 2 no longer.
        assertTrue(row(0, 0).favoriteButton.isSelected());
        assertFalse(row(0, 2).favoriteButton.isSelected());
    }

    @Test
    public void tapShowsTheInterstitialThenOpensTheChannel() {
        assertTrue(AdManager.isInterstitialLoaded());
        // The tap starts nothing at once; the channel opens only after the looper is idled, and no
        // wait toast appears because an ad was loaded.
        row(0, 0).getRoot().performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        assertOpened(DetailActivity.class, "Kabar PAGI");
        assertEquals(0, ShadowToast.shownToastCount());

        // the ad is loaded again after dismissal; an unresolved scripted channel goes to
        // ScriptedActivity
        assertTrue(AdManager.isInterstitialLoaded());
        // Row 6, Kuliah RAMADAN, goes to ScriptedActivity rather than DetailActivity.
        row(0, 6).getRoot().performClick();
        idle();
        assertOpened(ScriptedActivity.class, "Kuliah RAMADAN");
    }

    @Test
    public void withoutAnAdTheThirdTapOpensTheChannelOnce() {
        // An unloaded interstitial replaces the launched one, so taps find no ad: the first two
        // only toast and start nothing, and the third adds a third toast and opens the channel.
        AdManager.interstitialAd = new InterstitialAd(activity, "id");
        for (int tap = 1; tap <= 2; tap++) {
            row(0, 0).getRoot().performClick();
            idle();
            assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        row(0, 0).getRoot().performClick();
        idle();
        assertEquals(3, ShadowToast.shownToastCount());
        assertOpened(DetailActivity.class, "Kabar PAGI");

        // past the limit a loaded ad is not shown: one tap opens one screen
        AdManager.interstitialAd.loadAd();
        idle();
        row(0, 1).getRoot().performClick();
        idle();
        assertOpened(DetailActivity.class, "Warta daerah");
        assertTrue(AdManager.isInterstitialLoaded());
    }

    @Test
    public void infoIconOpensInfoWithThePrivacyPolicy() {
        activity.findViewById(R.id.ivInfo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

        // The intent the info icon started is used to build InfoActivity, and the up button is
        // sent in as a fake home menu item.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        info.findViewById(R.id.btnPrivacy).performClick();
        Intent web = shadowOf(info).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(info.getString(R.string.privacy_policy), web.getStringExtra("url"));

        info.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(info.isFinishing());
    }

    @Test
    public void facebookIconViewsThePage() {
        activity.findViewById(R.id.ivFacebook).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The view intent carries the parsed facebook_page string as its data.
        assertEquals(Uri.parse(activity.getString(R.string.facebook_page)), intent.getData());
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private void assertOpened(Class<?> screen, String title) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Started intents are consumed as read, so the final null check proves exactly one screen
        // opened.
        assertEquals(title, ((Product) intent.getSerializableExtra("data")).title);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void search(int page, String text) {
        View view = activity.getSupportFragmentManager().getFragments().get(page).getView();
        // Setting the text runs the field's text listeners; idling lets the filtered list be
        // posted.
        StartApp.find(view, EditText.class).setText(text);
        idle();
    }

    private void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(id);
        idle();
    }

    private Product product(int page, int position) {
        return StartApp.list(activity, page).items.get(position);
    }

    private List<String> titles(int page) {
        List<String> titles = new ArrayList<>();
        for (Product product : StartApp.list(activity, page).items) {
            titles.add(product.title);
        }
        return titles;
    }

    private List<String> stored() {
        List<String> titles = new ArrayList<>();
        List<Product> favorites = FavoriteStorage.getFavorites(activity);
        // A null result, when nothing was ever stored, counts as an empty list.
        for (Product product : favorites == null ? new ArrayList<Product>() : favorites) {
            titles.add(product.title);
        }
        return titles;
    }

    /** The binding of a row, once the list is laid out tall enough to hold every row. */
    private ItemBinding row(int page, int position) {
        View view = activity.getSupportFragmentManager().getFragments().get(page).getView();
        RecyclerView list = StartApp.find(view, RecyclerView.class);
        // Measuring and laying out by hand at 1080 by 4000 pixels before each lookup binds the
        // rows, so findViewHolderForAdapterPosition finds a holder for any of the nine positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ItemBinding binding = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
        // Pending binding changes are applied now, so a selected state read right after a click
        // reflects the latest data.
        binding.executePendingBindings();
        return binding;
    }
}
