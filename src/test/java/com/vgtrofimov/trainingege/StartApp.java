/*
 * Renders the app to PNG files for inspection rather than asserting anything. Native graphics mode
 * gives real pixels. The w400dp-h720dp-hdpi qualifiers fix the screen at 1.5 pixels per dp, which
 * makes it 600 by 1080 pixels. The server and the scores.url property are set before the activity
 * is built, so they are in place from its creation on. Every click is followed by a looper idle so
 * the next drawing shows its effect.
 */
package com.vgtrofimov.trainingege;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command, not part of the test run (run it with -Dtest=StartApp): starts StartActivity
 * through its lifecycle; on a first start it draws the language dialog into
 * target/start-language.png and answers it as a user would (ticks the first language, presses OK);
 * then it draws the window into target/start.png and, with the drawer opened, into
 * target/start-drawer.png, and prints the texts on screen. The app runs against the scores
 * stand-in (stubs/scores/ScoresServer), started here on 127.0.0.1:8089 unless one already runs
 * there (started as the README says).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-hdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        try {
            scores.ScoresServer.start(8089);
        } catch (java.net.BindException alreadyRunning) {
            // The README's separately started stand-in serves the app.
        }
        System.setProperty("scores.url", "http://127.0.0.1:8089/api/editrating.php");
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog step runs only when a dialog is up after startup. Otherwise drawing goes
        // straight to the window.
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            draw(dialogView, "target/start-language.png");
            print("target/start-language.png (first start)", dialogView);
            find(dialogView, CheckBox.class).get(0).performClick();
            // As in the tests, OK is the first Button that is not a CheckBox.
            find(dialogView, Button.class).stream().filter(b -> !(b instanceof CheckBox)).findFirst().get().performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        draw(root, "target/start.png");
        print("target/start.png", root);

        activity.findViewById(R.id.buttonMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        draw(root, "target/start-drawer.png");
        print("target/start-drawer.png (drawer open)", activity.findViewById(R.id.nav_view));

        // Pause, stop and destroy run the activity lifecycle callbacks, so fragments get onPause
        // and the fragment manager unregisters itself.
        controller.pause().stop().destroy();
    }

    /**
     * Draws the view into a bitmap of its current laid-out size and writes it as PNG. PNG is
     * lossless, so the quality value 100 has no effect. A view with zero width or height makes
     * createBitmap throw.
     */
    private static void draw(View root, String file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Prints only texts that are non-empty and on screen. isShown requires the view and all its
     * ancestors to be visible, so texts in a closed drawer are left out.
     */
    private static void print(String title, View root) {
        System.out.println("=== " + title);
        for (TextView text : find(root, TextView.class)) {
            if (text.isShown() && text.getText().length() > 0) {
                System.out.println(text.getText());
            }
        }
    }

    /** The views of a type under root, in drawing order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, so a single view can be passed. Children are then visited
        // depth-first, each parent before its children, which is the order views are drawn.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
