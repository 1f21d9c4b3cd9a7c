package com.bratevio.tus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as its host does: the LAUNCHER activity from the manifest, then what it starts. */
public final class AppDriver {
    private AppDriver() { }

    /** The user allows the location permissions the app asks for (the host then answers its requests at once). */
    public static void allowLocation() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Runs the main looper for the given (virtual) time, letting posted work and coroutine delays run. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets background work (network calls, Room, image loads) finish and posts their results on the main looper; the
     * host's clock moves on with the real one, so delayed messages of background threads come due too.
     */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        // a new process: the dialogs' "shown" flags (statics) start unset, whatever an earlier test left open
        com.bratevio.tus.ui.custom_views.GenericDialog.Companion.setShown(false);
        com.bratevio.tus.ui.custom_views.PointsOfSaleDialog.Companion.setShown(false);
        com.bratevio.tus.ui.custom_views.SpinnerDialog.Companion.setShown(false);
        Context ctx = ApplicationProvider.getApplicationContext();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(main, 0);
        if (ri == null) throw new AssertionError("no LAUNCHER activity in the manifest");
        Class<Activity> cls = (Class<Activity>) Class.forName(ri.activityInfo.name);
        return Robolectric.buildActivity(cls, main.setClassName(ctx, cls.getName())).setup();
    }

    /** Starts the activity that the given one asked the host to start, and brings it to the front. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> followStarted() throws ClassNotFoundException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started");
        Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Launcher, two seconds of splash, then the main screen it starts. */
    public static ActivityController<Activity> startToMain() throws ClassNotFoundException {
        ActivityController<Activity> splash = launch();
        idle(Duration.ofSeconds(2).toMillis() + 100);
        if (!splash.get().isFinishing()) throw new AssertionError("the splash screen did not finish");
        ActivityController<Activity> main = followStarted();
        settle();
        return main;
    }

    /** The visible view tree, one view a line: class, id and text. */
    public static String dump(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                // an id with no resource name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
