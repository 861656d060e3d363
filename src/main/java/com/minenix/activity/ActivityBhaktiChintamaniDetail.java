/*
 * Shows one entry of a string array resource chosen by a position, with a heading in a custom
 * toolbar title, and styles it from stored preferences. onCreate takes heading and position from
 * the launching intent's extras. After recreation it takes them instead from the saved state that
 * onSaveInstanceState writes under the same keys. It then builds the toolbar and calls
 * setupContent, which looks the entry up by index and then calls applyTextStyle to read color and
 * size through AppPreferences.
 */
package com.minenix.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.minenix.R;
import com.minenix.prefs.AppPreferences;
import com.minenix.textview.TextviewMedium;
import com.minenix.utils.AppLog;

public class ActivityBhaktiChintamaniDetail extends AppCompatActivity {

    TextviewMedium detailText, omText;
    String heading;
    int position;
    AppPreferences prefs;

    /**
     * The stored color and size win only while the reset flag is false; the flag reads as true
     * when unset, and resetAll sets it again. With color 0, the stored default, the theme color is
     * used, and a size of 0 or less leaves the layout's size unchanged.
     */
    private void applyTextStyle() {
        // A stored custom color is an opaque ARGB value, hence negative
        if (!prefs.isReset() && prefs.getFontColor() < 0) {
            detailText.setTextColor(prefs.getFontColor());
            omText.setTextColor(prefs.getFontColor());
        } else {
            detailText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            omText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        if (!prefs.isReset() && prefs.getFontSize() > 0) {
            detailText.setTextSize(prefs.getFontSize());
            omText.setTextSize(prefs.getFontSize());
        }
    }

    public void setupContent() {
        prefs = new AppPreferences(this);
        detailText = findViewById(R.id.tv_detail);
        omText = findViewById(R.id.tv_om);

        String[] strArray = getResources().getStringArray(R.array.str_arr_bhakt_chintamani);

        int length = strArray.length;
        // If position is outside the array, detailText keeps the layout's text; a missing extra
        // leaves position at 0, the first entry.
        if (length > 0) {

            for (int i = 0; i < length; i++) {
                if (i == position) {
                    detailText.setText(strArray[i]);
                }
            }
        }

        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (i == position) {
                    detailText.setText(strArray[i]);
                }
            }
            // Styling is skipped for an empty array, which only logs.
            applyTextStyle();
        } else {
            AppLog.error("ActivityBhaktiChintamaniDetail :::", "null");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {

        // The theme is set before super.onCreate so it applies to the views inflated below.
        setTheme(R.style.AppThemeBlue);
        super.onCreate(bundle);

        setContentView(R.layout.activity_bhakt_chintamani_detail);
        // Extras are read on a fresh start; after recreation heading and position come from the
        // saved state.
        if (bundle == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                heading = extras.getString("heading");
                position = extras.getInt("position");
            }

        } else {
            heading = bundle.getString("heading");
            position = bundle.getInt("position");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextviewMedium toolbarTitleDetail = toolbar.findViewById(R.id.toolbar_title_detail);
        setSupportActionBar(toolbar);
        toolbarTitleDetail.setText(heading);
        // The built-in title is hidden because the custom title view already shows the heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setupContent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("heading", heading);
        outState.putInt("position", position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
