package com.caldedor.vs4_3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.caldedor.vs4_3.data.GlobalValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): Robolectric, the host here, launches the launcher activity with
 * the game server stand-in running on this machine (unless -Dvs4_3.server_url names another),
 * prints what the main screen shows and writes target/main_screen.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostLauncher {
    @Test
    public void start() throws Exception {
        if (System.getProperty("vs4_3.server_url") == null) AppHost.startServer();
        Activity activity = AppHost.launch();
        try {
            AppHost.waitFor(() -> GlobalValues.is_online, 15000);
        } catch (AssertionError e) {
            System.out.println("(the server did not answer: offline mode)");
        }
        AppHost.idle(500);
        System.out.println("Main screen:");
        for (String text : AppHost.visibleTexts(activity)) System.out.println("  " + text);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main_screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main_screen.png");
    }
}
