package com.caldedor.vs4_3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.caldedor.vs4_3.activity.MainActivity;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.CampaignGameTest;
import com.caldedor.vs4_3.game.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): Robolectric, the host here, launches the launcher activity with
 * the game server stand-in running on this machine (unless -Dvs4_3.server_url names another),
 * prints what the main screen shows and writes target/main_screen.png; with -Dvs4_3.play=<chapter>
 * it then plays that chapter's first stage to the result screen. Not a test.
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

        screenshot(activity, "target/main_screen.png");

        // -Dvs4_3.play=<chapter>: single play of that chapter's first stage, the device's part
        // played by GameDriver, a player pressing the skills, to the result screen.
        String chapter = System.getProperty("vs4_3.play");
        if (chapter == null) return;
        GameDriver game = CampaignGameTest.startStage((MainActivity) activity, Integer.parseInt(chapter));
        CampaignGameTest.playToTheEnd(game, true);
        System.out.println("Game over after " + game.r.progress + " frames: " + AppHost.visibleTexts(game.activity));
        Activity result = CampaignGameTest.toResult(game);
        System.out.println("Result screen:");
        for (String text : AppHost.visibleTexts(result)) System.out.println("  " + text);
        screenshot(result, "target/result_screen.png");
    }

    static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
