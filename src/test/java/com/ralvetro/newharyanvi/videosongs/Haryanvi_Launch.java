package com.ralvetro.newharyanvi.videosongs;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: with the API stand-in running behind the JVM proxy (as the base
 * sets it up), Robolectric starts the app as Android does (Haryanvi_App from the manifest, then the
 * launcher activity); this waits until Home has loaded and prints the titles it lists. Not run by
 * mvn test.
 */
public class Haryanvi_Launch extends Haryanvi_TestBase {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Haryanvi_Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> activityClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        System.out.println("Home lists:");
        for (String title : titles(filledList(activity, R.id.recycleViewForHomeActivity), R.id.txtMainHeading)) {
            System.out.println("  " + title);
        }
    }
}
