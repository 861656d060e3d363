/*
 * Stores font color, font size and a reset flag in an app-private SharedPreferences file named
 * after the package. The flag reads as true while unset, so readers ignore stored values at first.
 * Each setter stages the flag as false, and its own commit writes both.
 */
package com.minenix.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.minenix.utils.FontSizeLimits;

public class AppPreferences {

    public int defaultFontColor = 0;

    /**
     * Read when no size is stored; resetAll writes 18 instead.
     */
    public int defaultFontSize = FontSizeLimits.minSize;

    int mode = Context.MODE_PRIVATE;

    SharedPreferences preferences;
    /**
     * One editor per instance, so anything staged on it goes out with the next commit from this
     * instance.
     */
    SharedPreferences.Editor editor;

    private static String packageName = "";

    public AppPreferences(Activity activity) {
        packageName = activity.getPackageName();
        preferences = activity.getApplicationContext().getSharedPreferences(packageName, mode);
        editor = preferences.edit();
    }

    public AppPreferences(Context context) {
        packageName = context.getPackageName();
        preferences = context.getApplicationContext().getSharedPreferences(packageName, mode);
        editor = preferences.edit();
    }

    public int getFontColor() {
        return preferences.getInt("fontColor", this.defaultFontColor);
    }

    public int getFontSize() {
        return preferences.getInt("fontSize", this.defaultFontSize);
    }

    public boolean isReset() {
        return preferences.getBoolean("isReset", true);
    }

    /**
     * Each put is committed separately, three writes in order: color 0, size 18, then the flag.
     */
    public void resetAll(boolean reset) {
        editor.putInt("fontColor", 0).commit();
        editor.putInt("fontSize", 18).commit();
        editor.putBoolean("isReset", reset).commit();
    }

    // Only staged; written by the next commit
    public void setReset(boolean reset) {
        editor.putBoolean("isReset", reset);
    }

    public void setFontColor(int fontColor) {
        setReset(false);
        editor.putInt("fontColor", fontColor).commit();
    }

    public void setFontSize(int fontSize) {
        setReset(false);
        editor.putInt("fontSize", fontSize).commit();
    }
}
