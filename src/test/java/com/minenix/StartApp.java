/*
 * Starts the app as a launcher would, with Robolectric as the Android host, then prints the main
 * screen's toolbar texts, tab titles and visible list rows and saves a PNG of the whole window.
 * The NATIVE graphics mode is what lets the final draw produce real pixels.
 */
package com.minenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on this machine, where Robolectric is its Android host: resolves the launcher
 * activity from the manifest, brings it up, prints what the main screen shows and writes
 * target/main-screen.png. Run alone with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, and its component names the
        // class to build, so no activity is named in this code; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Drains work posted to the main looper, so the tabs and list are filled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("toolbar: " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText()
                + " | " + ((TextView) activity.findViewById(R.id.iv_setting)).getText());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText());
        }
        RecyclerView list = activity.findViewById(R.id.rcv_list);
        // Only rows the RecyclerView has laid out are its children, so rows beyond the screen are
        // not printed; each row is cast to TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("row: " + ((TextView) list.getChildAt(i)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the window's laid-out size, and createBitmap throws if either dimension
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist; try-with-resources closes the file even if
        // compressing fails, and PNG ignores the quality value 100.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/main-screen.png");
    }
}
