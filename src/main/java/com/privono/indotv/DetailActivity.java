/*
 * Shows one Product passed in the "data" extra, with a banner ad, a play button and a rate button.
 * start() sends an item that has a scriptedUrl and is not yet selected to ScriptedActivity;
 * otherwise onCreate binds the item to the layout. A play tap either shows an interstitial and
 * opens the item's target once it is dismissed, or, after enough taps with no interstitial loaded,
 * opens the target at once. The rate dialog stores a "Rated" flag in the "PRODUCT_APP"
 * preferences, and that flag hides the rate button on later launches.
 */
package com.privono.indotv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingUtil;

import com.facebook.ads.AudienceNetworkAds;
import com.privono.indotv.binding.ToolbarButtonsBinding;
import com.privono.indotv.common.AdManager;
import com.privono.indotv.common.FavoriteStorage;
import com.privono.indotv.common.InterstitialListener;
import com.privono.indotv.d.Product;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ToolbarButtonsBinding binding;
    FavoriteStorage favorites;
    private Product item;
    /**
     * Counts play taps made while no interstitial is ready; comparing it with 3 picks between the
     * direct path and the interstitial path.
     */
    int clickCount = 1;


    public static void start(Context context, Product item) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("data", item);

        // Both conditions must hold for the item to go to ScriptedActivity. An item with no
        // scriptedUrl, or one that is already selected, opens this screen directly.
        if (item.scriptedUrl != null && !item.selected) {
            ScriptedActivity.launch(context, item);
        } else {
            context.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail);
        AudienceNetworkAds.initialize(this);


        setSupportActionBar(this.binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The cast depends on the extra that start() writes; Product is carried as a Serializable.
        this.item = (Product) getIntent().getSerializableExtra("data");
        this.binding.setViewModel(item);
        this.binding.executePendingBindings();

        this.binding.playButton.setOnClickListener(this);
        this.binding.rateButton.setOnClickListener(this);

        // Clearing the frame first keeps a single banner in it.
        binding.adsFrame.removeAllViews();
        this.binding.adsFrame.addView(AdManager.createBannerAd(this));

        favorites = new FavoriteStorage();

        SharedPreferences settings = getSharedPreferences("PRODUCT_APP", MODE_PRIVATE);
        // Defaults to false, so the button shows until the rate dialog's positive button has been
        // pressed once.
        if (settings.getBoolean("Rated", false)) {
            binding.rateButton.setVisibility(View.GONE);
        }
    


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            case android.R.id.home:
                // Closes this screen; the call still goes on to super for the menu item.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPlay:
                // The counter grows only on taps made while no interstitial is loaded. It starts
                // at 1, so the third such tap pushes it past 3.
                if (!AdManager.isInterstitialLoaded()) {
                    clickCount++;
                    Toast.makeText(this, "Please wait 10 seconds", Toast.LENGTH_LONG).show();
                }
                if (clickCount > 3) {
                    // Targets are tried in a fixed order: the first external link in an outside
                    // viewer, then the in-app web page, then the stream player. If none is set,
                    // the tap opens nothing.
                    if (item.externalLinks != null && !item.externalLinks.isEmpty()) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(item.externalLinks.get(0)));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (item.inAppWebUrl != null && !item.inAppWebUrl.isEmpty()) {
                        WebActivity.launch(DetailActivity.this, item.inAppWebUrl, item.title);
                    } else if (item.streamUrls != null && !item.streamUrls.isEmpty()) {
                        ExoPlayerActivity.start(DetailActivity.this, item);

                    }
                    // One tap opens one screen: past the limit no interstitial is requested.
                    break;
                }
                // Below the limit, the target opens only when the interstitial is dismissed, using
                // the same order of targets as above. Example: with no ad loaded, the first two
                // taps raise the counter to 2 and 3 and take this path; the third raises it to 4
                // and opens directly.
                AdManager.showInterstitial(new InterstitialListener() {
                    @Override
                    public void onDismissed() {
                        if (item.externalLinks != null && !item.externalLinks.isEmpty()) {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(item.externalLinks.get(0)));
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (item.inAppWebUrl != null && !item.inAppWebUrl.isEmpty()) {
                            WebActivity.launch(DetailActivity.this, item.inAppWebUrl, item.title);
                        } else if (item.streamUrls != null && !item.streamUrls.isEmpty()) {
                            ExoPlayerActivity.start(DetailActivity.this, item);

                        }
                    }
                });

                break;

            case R.id.btnRate:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The view is inflated with no parent because the dialog supplies its own
                // container; the lint suppression covers this.
                @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_rate_dialog, null, false);
                builder.setView(dialogView);

                final AppCompatRatingBar bar = dialogView.findViewById(R.id.ratingBar);
                builder.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A rating above 3 opens the store page for this package; a lower rating
                        // only shows a thank-you toast.
                        if (bar.getRating() > 3) {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                startActivity(i);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(DetailActivity.this, "Thanks for rating !", Toast.LENGTH_SHORT).show();
                        }
                        // Either outcome marks the app as rated, but the button is hidden only the
                        // next time onCreate runs, not on the current screen.
                        SharedPreferences.Editor editor = getSharedPreferences("PRODUCT_APP", MODE_PRIVATE).edit();
                        editor.putBoolean("Rated", true);
                        editor.apply();
                    }
                });
                builder.setNegativeButton(R.string.rate_later,
                new DialogInterface.OnClickListener() {
                    // Closes the dialog without storing anything, so the rate button stays
                    // available.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
        }
    }


}
