/*
 * Drives the whole app launch headlessly. It starts the backend replacement, optionally installs a
 * device id, and forces androidx.startup so WorkManager exists before the first screen. It then
 * steps the paused main looper 20 ms at a time, building each activity the previous one started
 * and keeping the latest built as the current screen. It stops once no new screen has started for
 * 3 s and no WorkManager job is running or enqueued. Afterwards it stops the backend, walks the
 * final screen's window for visible texts and draws it into a PNG.
 */
package com.welvivex.cerberus.kids;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import backend.BackendServer;
import backend.DeviceIdProvider;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches StartActivity on a Robolectric device with the backend replacement
 * and the companion app's device-id provider, follows the screens it opens until one stays, prints
 * that screen and the texts it shows, and saves a screenshot as target/start.png. Run with
 * {@code mvn -B test -Dtest=StartApp}; {@code -Ddevice.id=...} sets the id the provider holds
 * ({@code -Ddevice.id=} for none).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        // The default applies only when the property is unset; an explicitly empty value skips the
        // install below, so the launch sees no device id at all.
        String id = System.getProperty("device.id", "352099001761481");
        if (!id.isEmpty()) DeviceIdProvider.install("com.ssurebrec", id);
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers at start; androidx.startup's starts WorkManager.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".androidx-startup").close();
        // The splash screen holds each frame until the status reply routes: frames follow the
        // clock, which the loop below moves on 20 ms at a time.
        ShadowChoreographer.setPaused(true);
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs until a screen has stayed for 3 s with no work left running, or for 60 s at most.
        long changed = System.currentTimeMillis();
        // Each pass advances the looper's clock by 20 ms and also sleeps 20 ms of real time, so
        // the 60 s cap and the 3 s quiet window are measured in wall-clock time, not looper time.
        for (long end = changed + 60000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Only one started intent is taken per step; others stay queued for later passes, and
            // each explicit one resets the quiet timer.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Building the target with the intent it was started with lets the new screen read
                // its extras; it becomes the current screen whether or not the previous one
                // finished.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                changed = System.currentTimeMillis();
            } else if (next != null) {
                // Intents with no component, such as a view intent with data, are only printed:
                // nothing is launched for them and the quiet timer is not reset.
                System.out.println("Opens " + next.getAction() + " " + next.getData());
            } else if (System.currentTimeMillis() - changed > 3000 && WorkManager.getInstance(app)
                    .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED)).get().isEmpty()) {
                // Both conditions must hold: 3 s without a new explicit screen and an empty
                // WorkManager query, whose future get() blocks on.
                break;
            }
        }
        backend.stop();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        View root = screen.getWindow().getDecorView();
        print(root);
        // Math.max(1, ...) keeps createBitmap from getting a zero size when the decor view was
        // never laid out; such a screenshot is a single pixel.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped together with its whole subtree, and
     * non-empty texts of any TextView, subclasses included, are printed in child order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
