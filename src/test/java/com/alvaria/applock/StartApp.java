/*
 * Runs the app breadth-first. A queue starts with a launcher intent for MainActivity; each intent
 * taken from it is built into its activity, the main looper is drained, the window is saved as a
 * PNG, and every activity the app started meanwhile that names a component is added to the queue.
 * The loop ends once no queued intent remains. Native graphics mode makes drawing into a Bitmap
 * produce real pixels for the PNGs.
 */
package com.alvaria.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command (see README): does the host's part under Robolectric. It starts the launcher
 * activity as the launcher would, then each activity that the app asks for, as Android would, and
 * saves a PNG of each one's window under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Deque<Intent> toStart = new ArrayDeque<>();
        // setClassName gives the intent a component, which the class lookup inside the loop reads.
        toStart.add(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
        while (!toStart.isEmpty()) {
            Intent intent = toStart.poll();
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs posted main-thread work before the window is drawn and the started
            // activities are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Files are named by simple class name, so starting the same activity again overwrites
            // its earlier PNG. The target directory must exist, or FileOutputStream throws.
            File png = new File("target", type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println(type.getName() + " -> " + png.getAbsolutePath());
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component, such as implicit ones, are dropped because there is
                // no class to build.
                if (next.getComponent() != null) {
                    toStart.add(next);
                }
            }
        }
    }

    private static void save(View window, File png) throws Exception {
        // createBitmap throws when the width or height is 0, so the window must already be laid
        // out by setup and the idle step.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
