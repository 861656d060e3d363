/*
 * Robolectric tests that drive the real activities. launch starts the app through its launcher
 * intent and idles the main looper; openDetail taps a list row and builds the activity that tap
 * started. Each test checks what the user sees (titles, tabs, rows, colours, sizes and fonts) and
 * the intents that leave the app. Preferences written through AppPreferences persist across
 * openDetail calls within one test, so the later steps of the style test build on the earlier
 * ones.
 */
package com.minenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minenix.activity.ActivityBhaktiChintamaniDetail;
import com.minenix.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen, its About tab and the detail screen, from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static ActivityBhaktiChintamani launch() {
        // Going through the package manager's launch intent also checks that the manifest marks
        // this activity as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.minenix");
        ActivityBhaktiChintamani activity = Robolectric.buildActivity(ActivityBhaktiChintamani.class, launch).setup().get();
        // Idling runs work posted during setup, so views placed afterwards exist before the tests
        // look for them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsToolbarAndTwoTabs() {
        ActivityBhaktiChintamani activity = launch();
        assertEquals(R.style.AppThemeBlue, (int) shadowOf(activity).callGetThemeResId());
        assertEquals(activity.getString(R.string.str_bhakta_chintamani), text(activity, R.id.toolbar_title));
        assertTrue(activity.findViewById(R.id.iv_setting).isShown());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.str_bhakta_chintamani), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.str_about_us), tabs.getTabAt(1).getText());
    }

    @Test
    public void listShowsEveryHeadingInOrder() {
        ActivityBhaktiChintamani activity = launch();
        String[] headings = activity.getResources().getStringArray(R.array.arr_bhakt_chintamani);
        RecyclerView list = activity.findViewById(R.id.rcv_list);
        // Every heading must also be a laid-out child, because rows are read by position with
        // getChildAt.
        assertEquals(headings.length, list.getAdapter().getItemCount());
        for (int i = 0; i < headings.length; i++) {
            // Each row is the TextView itself, not a container.
            assertEquals(headings[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
    }

    /** Taps row 1 of the launched app's list and brings up the detail screen it starts. */
    static ActivityBhaktiChintamaniDetail openDetail() {
        ActivityBhaktiChintamani activity = launch();
        ((RecyclerView) activity.findViewById(R.id.rcv_list)).getChildAt(1).performClick();
        // Robolectric records the intent instead of starting it, so the detail activity is built
        // by hand from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityBhaktiChintamaniDetail.class, intent).setup().get();
    }

    @Test
    public void tapOpensDetailOfThatHeading() {
        ActivityBhaktiChintamaniDetail detail = openDetail();
        // The row index arrives under the key position.
        assertEquals(1, detail.getIntent().getIntExtra("position", -1));
        assertEquals(detail.getResources().getStringArray(R.array.arr_bhakt_chintamani)[1], text(detail, R.id.toolbar_title_detail));
        assertEquals(detail.getResources().getStringArray(R.array.str_arr_bhakt_chintamani)[1], text(detail, R.id.tv_detail));
        assertTrue(detail.findViewById(R.id.tv_om).isShown());
        // Recreating the activity checks that title and text are rebuilt from the intent after a
        // configuration change.
        detail = Robolectric.buildActivity(ActivityBhaktiChintamaniDetail.class, detail.getIntent()).setup().recreate().get();
        assertEquals(detail.getResources().getStringArray(R.array.arr_bhakt_chintamani)[1], text(detail, R.id.toolbar_title_detail));
        assertEquals(detail.getResources().getStringArray(R.array.str_arr_bhakt_chintamani)[1], text(detail, R.id.tv_detail));
        // Both the home arrow and the back key must finish the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
        ActivityBhaktiChintamaniDetail other = openDetail();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void detailAppliesStoredStyleUnlessReset() {
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
        ActivityBhaktiChintamaniDetail detail = openDetail();
        TextView body = detail.findViewById(R.id.tv_detail), om = detail.findViewById(R.id.tv_om);
        int primaryDark = ContextCompat.getColor(detail, R.color.colorPrimaryDark);
        assertEquals(primaryDark, om.getCurrentTextColor());
        // Defaults with nothing stored: body 16sp, om 24sp, and primaryDark only on om.
        assertEquals(16 * sp, body.getTextSize(), 0.01);
        assertEquals(24 * sp, om.getTextSize(), 0.01);

        AppPreferences prefs = new AppPreferences(detail);
        // Each stored change is seen only by a freshly opened detail screen.
        prefs.setFontSize(30);
        detail = openDetail();
        body = detail.findViewById(R.id.tv_detail);
        // Once a size is stored, the body also takes the primaryDark colour.
        assertEquals(primaryDark, body.getCurrentTextColor());
        assertEquals(30 * sp, body.getTextSize(), 0.01);

        prefs.setFontColor(0xFF800000);
        detail = openDetail();
        body = detail.findViewById(R.id.tv_detail);
        om = detail.findViewById(R.id.tv_om);
        // A stored colour overrides both views, and om now uses the stored 30sp size as well.
        assertEquals(0xFF800000, body.getCurrentTextColor());
        assertEquals(0xFF800000, om.getCurrentTextColor());
        assertEquals(30 * sp, om.getTextSize(), 0.01);
    }

    @Test
    public void backAsksBeforeExit() {
        ActivityBhaktiChintamani activity = launch();
        // Back opens a confirmation dialog instead of finishing; the dialog ignores its own back
        // key, and the cancel button closes it without finishing the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutUsSharesAndRates() {
        ActivityBhaktiChintamani activity = launch();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.str_bhakta_chintamani), text(activity, R.id.tv_name));

        activity.findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must contain the store link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.minenix"));

        activity.findViewById(R.id.llRate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.minenix"), rate.getData());

        // Where no app takes the store link, the click only prints the failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.llRate).performClick();
        // With checkActivities on, startActivity throws when nothing resolves, so no intent is
        // recorded.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customViewsUseTheirAssetFonts() {
        ActivityBhaktiChintamani activity = launch();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit dialog's OK button, the list rows and the About name use the bold, medium and
        // regular asset fonts.
        assertFont(activity, R.string.bold, ((TextView) dialog.findViewById(R.id.btn_ok)).getTypeface());
        RecyclerView list = activity.findViewById(R.id.rcv_list);
        assertFont(activity, R.string.medium, ((TextView) list.getChildAt(0)).getTypeface());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFont(activity, R.string.regular, ((TextView) activity.findViewById(R.id.tv_name)).getTypeface());
    }

    /** The view's typeface measures text as the font at the asset path of that string does. */
    private static void assertFont(Activity activity, int pathId, Typeface actual) {
        // createFromAsset makes a new object each time, so typefaces are compared by measured
        // width; the default typeface must give a different width so the check cannot pass by
        // chance.
        Typeface expected = Typeface.createFromAsset(activity.getAssets(), activity.getString(pathId));
        Paint paint = new Paint();
        paint.setTypeface(expected);
        float width = paint.measureText("The Morning Lamp");
        paint.setTypeface(actual);
        assertEquals(width, paint.measureText("The Morning Lamp"), 0.001);
        paint.setTypeface(Typeface.DEFAULT);
        assertNotEquals(width, paint.measureText("The Morning Lamp"), 0.001);
    }
}
