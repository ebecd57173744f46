/*
 * Runs the launcher screen once under Robolectric against the in-memory PayServer and reports what
 * ends up on screen. The server listens on the port of the app's base_url string, so the app's
 * requests to that address reach it. After the activity is set up, the paused main looper is moved
 * on by three seconds of clock time so that queued and delayed work runs. Each window root with a
 * width is then printed as text and painted, largest first, into one bitmap saved as
 * target/start.png.
 */
package com.evravex.pay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.evravex.pay.model.App;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.Guide_PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (no test, left out of the default run): starts the server replacement, launches the launcher
 * screen under Robolectric, lets it run for a few seconds, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        PayServer.start(Uri.parse(App.context.getString(R.string.base_url)).getPort());
        Robolectric.buildActivity(Guide_PageActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Bitmap shot = null;
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // full-screen windows first, dialogs and popups over them
        Collections.sort(roots, (a, b) -> b.getWidth() * b.getHeight() - a.getWidth() * a.getHeight());
        for (View root : roots) {
            // A zero-width window has nothing to draw, and a bitmap cannot be created with zero
            // width.
            if (root.getWidth() == 0) continue;
            printTexts(root);
            // The bitmap is sized once, from the first root after sorting, so every later and
            // smaller window is drawn onto the largest one.
            if (shot == null) shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // For a 1080×1920 screen and an 800×400 dialog, the offset below is (140, 760); for
            // the root that sized the bitmap it is (0, 0).
            Canvas canvas = new Canvas(shot);
            // dialogs stand centred over the screen
            canvas.translate((shot.getWidth() - root.getWidth()) / 2f, (shot.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first, skips whole subtrees that are not visible, and prints each
     * non-empty TextView on its own line, buttons and edit fields included.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("| " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
