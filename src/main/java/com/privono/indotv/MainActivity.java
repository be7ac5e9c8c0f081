/*
 * Hosts the two-tab home screen: a bottom navigation bar that switches a ViewPager between the
 * home and search fragments, a banner ad, and icons for an info screen and a web page. onCreate
 * first compares the installed package name with one assembled from packageParts. It then sets up
 * analytics, the pager, the banner and an interstitial that is stored in AdManager for other
 * screens to show. A notice dialog appears on launch while the "Dialog" preference is still true.
 */
package com.privono.indotv;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privono.indotv.binding.AlertBinding;
import com.privono.indotv.binding.MainBinding;
import com.privono.indotv.common.AdManager;
import com.privono.indotv.common.FavoriteStorage;
import com.privono.indotv.common.TabPagerAdapter;
import com.privono.indotv.fragment.HomeFragment;
import com.privono.indotv.fragment.SearchFragment;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private MainBinding binding;
    private TabPagerAdapter pagerAdapter;
    FavoriteStorage favorites;
    // joined in onCreate and compared with the installed package name
    String[] packageParts = {"com.", "privono", "", ".indotv"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Field initializers have already run by this point, so joinedPackage starts empty and
        // checkLevel starts at 5.
        for (int i=0;i<4;i++){
        joinedPackage += packageParts[i];
        }

        // A match raises checkLevel to 10; otherwise it stays at 5, which is below 7 and closes
        // the activity.
        if(joinedPackage.equals(getApplicationContext().getPackageName())){
            checkLevel = 10;
        }

        if(checkLevel < 7){
            // finish only schedules the close; the rest of onCreate still runs.
            finish();
        }

        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.withLogEnabled(true);
        builder.build(this, "YOUR_API_KEY");

        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_main);
        AudienceNetworkAds.initialize(this);
        binding.navigation.setOnNavigationItemSelectedListener(navListener);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(HomeFragment.newInstance(), getString(R.string.title_home));
        pagerAdapter.addFragment(SearchFragment.newInstance(), getString(R.string.title_favorite));

        binding.viewPager.setAdapter(pagerAdapter);
        binding.executePendingBindings();

        binding.adsFrame.removeAllViews();
        binding.adsFrame.addView(AdManager.createBannerAd(this));
        // The interstitial is created and starts loading here. It is kept in a static field of
        // AdManager, where the detail screen checks for it and shows it.
        AdManager.interstitialAd = new InterstitialAd(this, (getString(R.string.fb_interstitial)));
        AdManager.interstitialAd.loadAd();

        binding.infoIcon.setOnClickListener(this);
        binding.facebookIcon.setOnClickListener(this);

        favorites = new FavoriteStorage();


        SharedPreferences settings = getSharedPreferences("PRODUCT_APP", MODE_PRIVATE);
        // Defaults to true, so the notice appears on every launch until OK is pressed with the
        // checkbox ticked.
        if (settings.getBoolean("Dialog", true)) {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);

            alertDialog.setTitle(R.string.app_name);

            final AlertBinding alertBinding = AlertBinding.inflate(LayoutInflater.from(this));
            alertDialog.setView(alertBinding.getRoot());

            alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (alertBinding.checkbox.isChecked()) {
                        SharedPreferences.Editor editor = getSharedPreferences("PRODUCT_APP", MODE_PRIVATE).edit();
                        editor.putBoolean("Dialog", false);
                        editor.apply();
                    }

                }
            });
            alertDialog.show();

        }

    }

    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            int itemId = item.getItemId();


            if (itemId == R.id.navigation_home) {
                // Page 0 is home and page 1 is the favourite tab. onResume is called directly on
                // the fragment so that it refreshes when its tab is chosen.
                binding.viewPager.setCurrentItem(0);
                pagerAdapter.getFragmentAt(0).onResume();
                return true;
            } else if (itemId == R.id.navigation_favourite) {
                binding.viewPager.setCurrentItem(1);
                pagerAdapter.getFragmentAt(1).onResume();
                return true;
            }
            // Returning false leaves the navigation selection unchanged for any other item.
            return false;
        }


    };


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivInfo:
                startActivity(new Intent(MainActivity.this, InfoActivity.class));
                break;
            case R.id.ivFacebook:
                // The page address comes from a string resource; a failure to start a viewer is
                // caught and printed.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_page)));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }




    /**
     * Declared after onCreate but initialized when the activity is constructed, before any
     * lifecycle call.
     */
    String joinedPackage = "";
    int checkLevel = 5;

}
