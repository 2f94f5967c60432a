package com.dalvelia.rotarydistrict;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import portal.PortalServer;

/**
 * The app's start: runs the server replacement, launches the launcher activity, follows it to the
 * screen it shows, prints that screen's activity and texts and writes a PNG of it under target/.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PortalServer portal = PortalServer.start();
        Activity activity = AppDriver.launch();
        for (Activity next = activity; next != null; next = AppDriver.follow(activity)) {
            activity = next;
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Portal replacement: " + portal.url());
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
        File png = new File("target/screen.png");
        AppDriver.picture(activity, png);
        System.out.println("Picture: " + png.getAbsolutePath());
        portal.stop();
    }
}
