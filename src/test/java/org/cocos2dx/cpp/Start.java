/*
 * Launches the app's launcher activity under Robolectric. As a runnable test, it inits the SDK
 * with the appKey property, waits, tears the activity down and prints the native calls that the
 * shadow recorded. IronSourceActivityTest reuses launch and awaitReady.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evvovan.KrealX.ShadowIronSourceJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app with Robolectric as its Android host: launches the activity that the launch
 * intent names, then inits the SDK as the game's native code would, with -DappKey.
 * Run: mvn -q test -Dtest=Start -DappKey=KEY
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Takes the activity class from the package's launch intent, so it follows the manifest; with
     * no launcher activity, getComponent throws a NullPointerException. setup then drives the
     * activity through create, start and resume.
     */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the init task's result has been handled, for 10 s at most. */
    static void awaitReady(IronSourceActivity activity) throws InterruptedException {
        // On timeout the loop just ends without error, so callers learn of it only through their
        // own isIronSourceReady checks.
        for (int i = 0; i < 1000 && !activity.isIronSourceReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<? extends Activity> app = launch();
        IronSourceActivity activity = (IronSourceActivity) app.get();
        // Without -DappKey the key is empty, and the stub SDK then fails the banner load.
        activity.initIronSource(System.getProperty("appKey", ""));
        awaitReady(activity);
        app.pause().stop().destroy();
        System.out.println("Native calls: " + ShadowIronSourceJNI.calls);
    }
}
