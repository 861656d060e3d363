/*
 * Inflates the about screen and, once the host activity exists, fills the name text and wires the
 * share and rate rows to one click handler. Rating goes through AppUtils with any exception
 * printed, and sharing opens a chooser over the share intent from AppUtils.
 */
package com.minenix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.minenix.R;
import com.minenix.textview.TextviewRegular;
import com.minenix.utils.AppUtils;

public class AboutUsFragment extends Fragment implements View.OnClickListener{

    private LinearLayout shareLayout,rateLayout;
    private TextviewRegular nameText;

    /**
     * Relies on getView being set, so it runs from onActivityCreated, after onCreateView has
     * returned the layout.
     */
    private void initViews() {

        nameText = getView().findViewById(R.id.tv_name);
        nameText.setText(getResources().getString(R.string.str_bhakta_chintamani));
        shareLayout = getView().findViewById(R.id.llShare);
        shareLayout.setOnClickListener(this);
        rateLayout = getView().findViewById(R.id.llRate);
        rateLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_about_us, viewGroup, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llRate:
                Log.i("Info", "btn_rate_app");
                // A failure to open the rating target is printed instead of crashing the screen.
                try {
                    AppUtils.openRateApp(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llShare:
                // Falls through into default, which only breaks.
                startActivity(Intent.createChooser(AppUtils.getShareIntent(getActivity()), "Share using"));
            default:

                break;
        }
    }
}
