package com.ralvetro.newharyanvi.videosongs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videoapi.ApiServer;

/**
 * The README's start command: starts the API stand-in, points the JVM proxy at it, then has
 * Robolectric start the app as Android does (Haryanvi_App from the manifest, then the launcher
 * activity), waits until Home has loaded and prints the titles it lists. Not run by mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Haryanvi_Launch {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(Haryanvi_Launch.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        int port = ApiServer.start(0).getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> activityClass = Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(activityClass.asSubclass(Activity.class), launcher).setup().get();
        RecyclerView home = activity.findViewById(R.id.recycleViewForHomeActivity);
        for (int i = 0; i < 500 && home.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Home lists:");
        for (int i = 0; i < home.getChildCount(); i++) {
            System.out.println("  " + ((TextView) home.getChildAt(i).findViewById(R.id.txtMainHeading)).getText());
        }
    }
}
