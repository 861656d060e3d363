/*
 * Static helpers that take the calling Activity: a short toast, an ACTION_SEND plain-text intent
 * with the app name and its store page, and a market: view intent that is started at once.
 */
package com.minenix.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.minenix.R;

/**
 * Messages to the user, and the intents that share and rate the app.
 */
public class AppUtils {

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static Intent getShareIntent(Activity activity) {
        String name = activity.getString(R.string.str_bhakta_chintamani);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        // The link is built from the running package name, so it follows the application id; the
        // test looks for details?id=com.minenix in it.
        intent.putExtra(Intent.EXTRA_TEXT, name + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return intent;
    }

    /**
     * Throws ActivityNotFoundException where no app opens the store link.
     */
    public static void openRateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
