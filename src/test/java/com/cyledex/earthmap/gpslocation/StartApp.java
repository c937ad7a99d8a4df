package com.cyledex.earthmap.gpslocation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric as the host (README, "Start"): launches the
 * manifest's launcher activity, lets the splash's 5 s pass, follows each activity that is started
 * and prints each screen reached with the text it shows. It is not a test and the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("Screen: " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && (intent.getComponent() == null || !app.equals(intent.getComponent().getPackageName()))) {
                intent = null;
            }
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
