/*
 * Sets up the information screen through data binding, makes its toolbar the action bar with an up
 * arrow, and sends taps on the privacy button to onClick, which opens the privacy-policy page in
 * WebActivity.
 */
package com.privono.indotv;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.privono.indotv.binding.ToolbarPrivacyBinding;

/**
 * Shows the app's information screen; its privacy button opens the privacy policy in WebActivity.
 */
public class InfoActivity extends AppCompatActivity implements View.OnClickListener {
    private ToolbarPrivacyBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_info);

        // The toolbar has to become the support action bar first, or the getSupportActionBar call
        // on the next line returns null.
        setSupportActionBar(this.binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.privacyButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            // The up arrow arrives as android.R.id.home; the screen finishes, and the item still
            // goes on to the superclass handler.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        WebActivity.launch(this, getString(R.string.privacy_policy), getString(R.string.privacy));
    }
}
