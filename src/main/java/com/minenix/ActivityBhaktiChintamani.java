/*
 * Builds a two-tab screen. setupToolbar wires a custom toolbar whose settings control opens the
 * settings screen through this activity's onClick. setupViewPager fills a ViewPager with a list
 * fragment and an about fragment and links the TabLayout to it. onCreate sets the theme before
 * super.onCreate and sets the content view before either setup method runs, because both look up
 * views by id. Pressing back opens a non-cancelable exit dialog: OK finishes the activity and ends
 * the process, while Cancel only dismisses the dialog.
 */
package com.minenix;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minenix.activity.ActivitySetting;
import com.minenix.button.ButtonBold;
import com.minenix.fragments.AboutUsFragment;
import com.minenix.fragments.BhaktListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityBhaktiChintamani extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept in a field so the button listeners, which are created before builder.create(), can
     * reach the dialog that is assigned afterwards.
     */
    private AlertDialog dialog;

    private void setupViewPager() {
        // Tabs follow the order of the addFragment calls, so position 0 is the list and position 1
        // is about.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BhaktListFragment(), getString(R.string.str_bhakta_chintamani));
        adapter.addFragment(new AboutUsFragment(), getString(R.string.str_about_us));
        ((ViewPager) findViewById(R.id.viewPager)).setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(findViewById(R.id.viewPager));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // The settings control is a TextView inside the toolbar; its clicks go to this activity's
        // onClick, which dispatches on the view id.
        TextView setting = toolbar.findViewById(R.id.iv_setting);
        setting.setOnClickListener(this);
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.str_bhakta_chintamani));
        // getSupportActionBar() is non-null here because setSupportActionBar ran just above;
        // hiding the built-in title leaves only the custom toolbar_title text visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The view is inflated with a null parent because the dialog supplies its own container,
        // and the buttons are looked up in this view rather than in the activity layout.
        View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        builder.setView(view);
        // With cancelable set to false, back presses and outside touches don't close the dialog;
        // only the two buttons do.
        builder.setCancelable(false);
        ButtonBold okButton = view.findViewById(R.id.btn_ok);
        ButtonBold cancelButton = view.findViewById(R.id.btn_cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.exit(0);
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Replaces the default back behaviour, so back never finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        // Only iv_setting is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.iv_setting:
                Log.i("Info", "iv_setting");
                // If the settings screen fails to start, the stack trace is printed and this
                // screen stays as it is.
                try {
                    startActivity(new Intent(this, ActivitySetting.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views use
        // it.
        setTheme(R.style.AppThemeBlue);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhakt_chintamani);
        setupToolbar();
        setupViewPager();
    }

    /**
     * fragments and titles are parallel lists, kept the same length by addFragment; getPageTitle() and getItem()
     * index both by position.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        /**
         * Both lists grow together here, which keeps index i in titles matched to fragment i.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
