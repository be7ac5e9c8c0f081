/*
 * Launches MainActivity under Robolectric to check the startup notice and its stored "don't show
 * again" flag, the finishing of the screen under a foreign package name, the Home tab's layout and
 * contents on a phone-sized screen, and tab switching through the bottom navigation.
 */
package com.privono.indotv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privono.indotv.d.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The app installed under a package name other than its own. */
    public static class OtherPackageApp extends App {
        @Override
        public String getPackageName() {
            return "com.example.other";
        }
    }

    private static AlertDialog launchAndGetNotice() {
        // The notice is shown during setup, so the latest dialog afterwards is the one this launch
        // showed.
        Robolectric.buildActivity(MainActivity.class).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void noticeShowsOnEveryLaunchUntilConfirmedWithTheBoxTicked() {
        AlertDialog notice = launchAndGetNotice();
        assertTrue(notice.isShowing());
        // Confirming with the box unticked doesn't stop the notice: the next launch shows a new
        // dialog.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        AlertDialog again = launchAndGetNotice();
        assertNotSame(notice, again);
        ((CheckBox) again.findViewById(R.id.checkbox)).setChecked(true);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("PRODUCT_APP", Context.MODE_PRIVATE).getBoolean("Dialog", true));

        Dialog last = launchAndGetNotice();
        // The third launch shows no dialog of its own, so the latest one is still the earlier
        // instance.
        assertSame(again, last);
    }

    @Test
    public void startsForItsOwnPackage() {
        // Under the app's own package the screen stays open after setup.
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    @Test
    @Config(application = OtherPackageApp.class)
    public void finishesUnderAnotherPackageName() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        // With the application reporting another package name, the screen is finishing once setup
        // returns.
        assertTrue(controller.setup().get().isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeTabListsTheFeedsChannels() throws Exception {
        MainActivity activity = StartApp.launch();
        // On a phone screen the banner leaves room: the list and the navigation show in full.
        int windowHeight = activity.getWindow().getDecorView().getHeight();
        for (int id : new int[] {R.id.viewPager, R.id.navigation}) {
            View view = activity.findViewById(id);
            int[] location = new int[2];
            // The view's top in window coordinates plus its height must not pass the window's
            // bottom; this is checked for both the pager and the navigation bar.
            view.getLocationInWindow(location);
            assertTrue(view.getHeight() > 0);
            assertTrue(location[1] + view.getHeight() <= windowHeight);
        }
        List<String> titles = new ArrayList<>();
        for (Product product : StartApp.homeList(activity).items) {
            titles.add(product.title);
        }
        // The stub feed gives nine channels, Kabar PAGI first, Tanpa Siaran among them.
        assertEquals(9, titles.size());
        assertEquals("Kabar PAGI", titles.get(0));
        assertTrue(titles.contains("Tanpa Siaran"));
    }

    @Test
    public void bottomNavigationSwitchesTabs() throws Exception {
        MainActivity activity = StartApp.launch();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        ViewPager pager = activity.findViewById(R.id.viewPager);

        navigation.setSelectedItemId(R.id.navigation_favourite);
        // Selecting Favourite moves the pager to page 1, and selecting Home moves it back to page
        // 0.
        assertEquals(1, pager.getCurrentItem());
        navigation.setSelectedItemId(R.id.navigation_home);
        assertEquals(0, pager.getCurrentItem());
    }
}
