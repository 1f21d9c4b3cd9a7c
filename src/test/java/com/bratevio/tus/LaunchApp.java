package com.bratevio.tus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under its host, Robolectric, against the stand-in server (stubs/server, started here on a free
 * loopback port): the LAUNCHER activity from the manifest, the splash's two seconds, then the main screen it starts.
 * Prints the visible view tree and writes target/screenshots/MainActivity.png. Run with: mvn -B -Prun test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {
    @Rule
    public final StandIn server = new StandIn();

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        System.out.println("[app] stand-in server at " + server.url);
        AppDriver.allowLocation();
        Activity a = AppDriver.startToMain().get();
        System.out.println("[app] " + a.getClass().getName() + " (application " + a.getApplication().getClass().getName() + ")");
        View root = a.getWindow().getDecorView();
        for (String line : AppDriver.dump(root).split("\n")) System.out.println("[app] " + line);
        com.google.android.gms.maps.MapView mapView = a.findViewById(R.id.mapView);
        if (mapView != null) {
            mapView.getMapAsync(map -> map.getMarkers().forEach(m -> System.out.println("[app] map marker: " + m.getTitle())));
            AppDriver.idle(10);
        }
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + a.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[app] screenshot " + out.getAbsolutePath() + " (" + w + "x" + h + ")");
    }
}
