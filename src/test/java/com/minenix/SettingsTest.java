/*
 * Exercises the settings screen under Robolectric: each test opens it from the main screen through
 * openSettings, clicks its rows, and checks the dialogs, toasts and logs it shows, along with what
 * prefs reads back from the stored preferences. Together the tests pin three rules. A cancelled
 * picker stores nothing. Confirming a dialog stores its value and clears the reset flag. Reset
 * restores a zero colour and size 18, with the flag set.
 */
package com.minenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.minenix.activity.ActivitySetting;
import com.minenix.prefs.AppPreferences;
import com.minenix.utils.FontSizeLimits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen reached from the main screen's settings view.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Goes through the main screen's settings icon instead of starting ActivitySetting directly,
     * so the settings screen receives exactly the intent the main screen sends; setup() then
     * drives it to the resumed state.
     */
    private static ActivitySetting openSettings() {
        ActivityBhaktiChintamani main = MainScreenTest.launch();
        main.findViewById(R.id.iv_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ActivitySetting.class, intent).setup().get();
    }

    /**
     * Builds a new AppPreferences on every call, so each assertion reads the application's stored
     * values as the activity left them.
     */
    private static AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsOpensWithTitleAndUpFinishes() {
        ActivitySetting settings = openSettings();
        assertEquals(settings.getString(R.string.str_settings), ((TextView) settings.findViewById(R.id.toolbar_title_detail)).getText().toString());
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void colourPickerOpensAtAccentAndOkStores() {
        ActivitySetting settings = openSettings();
        settings.findViewById(R.id.ll_color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        int accent = ContextCompat.getColor(settings, R.color.colorAccent);
        // With no colour stored yet, the picker's old-colour swatch shows the accent colour.
        assertEquals(accent, ((ColorDrawable) picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_oldColor).getBackground()).getColor());
        // Cancel must leave both the reset flag and the zero colour untouched.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(prefs().isReset());
        assertEquals(0, prefs().getFontColor());

        settings.findViewById(R.id.ll_color).performClick();
        // Pressing OK without moving the picker stores its starting colour, so the accent is
        // expected back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main looper before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().isReset());
        assertEquals(accent, prefs().getFontColor());
    }

    @Test
    public void sizeDialogKeepsMinimumAndOkStores() {
        ActivitySetting settings = openSettings();
        settings.findViewById(R.id.ll_size).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView progress = dialog.findViewById(R.id.txt_progress);
        SeekBar bar = dialog.findViewById(R.id.seekBar_font);
        assertEquals(FontSizeLimits.minSize + " / " + FontSizeLimits.maxSize, progress.getText().toString());
        assertEquals(FontSizeLimits.maxSize, bar.getMax());

        // The bar accepts a value five under minSize and the label follows it at once; clamping to
        // minSize happens only when the touch ends, which the listener call below simulates.
        bar.setProgress(FontSizeLimits.minSize - 5);
        assertEquals((FontSizeLimits.minSize - 5) + " / " + FontSizeLimits.maxSize, progress.getText().toString());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(FontSizeLimits.minSize, bar.getProgress());

        bar.setProgress(30);
        // Back must not dismiss this dialog, so only OK closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // OK stores the bar's current value, 30, and clears the reset flag.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(30, prefs().getFontSize());
        assertFalse(prefs().isReset());

        // The test expects OK, pressed straight after a reset and a reopen, to store 18, the size
        // that reset writes.
        settings.findViewById(R.id.ll_reset).performClick();
        settings.findViewById(R.id.ll_size).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(18, prefs().getFontSize());
    }

    @Test
    public void resetStoresDefaultsAndTellsTheUser() {
        ActivitySetting settings = openSettings();
        // A non-zero colour is stored first, so the zero read afterwards shows that reset wrote
        // it.
        prefs().setFontColor(0xFF800000);
        settings.findViewById(R.id.ll_reset).performClick();
        assertEquals(0, prefs().getFontColor());
        assertEquals(18, prefs().getFontSize());
        assertTrue(prefs().isReset());
        assertEquals(settings.getString(R.string.reset_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void styleAndAlignmentRowsOnlyLog() {
        ActivitySetting settings = openSettings();
        settings.findViewById(R.id.ll_style).performClick();
        settings.findViewById(R.id.ll_alignment).performClick();
        // Both clicks log under the tag info in click order, and neither starts an activity nor
        // opens a dialog.
        assertEquals("ll_style click", ShadowLog.getLogsForTag("info").get(0).msg);
        assertEquals("ll_alignment click", ShadowLog.getLogsForTag("info").get(1).msg);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void preferencesLiveInPackageNamedFileWithDefaults() {
        AppPreferences prefs = prefs();
        assertEquals(0, prefs.getFontColor());
        // Preferences that were never written give colour 0, size minSize and the reset flag set.
        assertEquals(FontSizeLimits.minSize, prefs.getFontSize());
        assertTrue(prefs.isReset());
        prefs.setFontSize(25);
        // Reads the raw store directly: the file is named after the package and opened in mode 0,
        // and it holds the size under the key fontSize.
        assertEquals(25, RuntimeEnvironment.getApplication().getSharedPreferences("com.minenix", 0).getInt("fontSize", 0));
    }
}
