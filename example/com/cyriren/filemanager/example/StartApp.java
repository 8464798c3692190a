/*
 * Drives one app start under Robolectric with native graphics. It can first seed the emulated
 * external storage from a host folder. It then builds the launcher activity and rebuilds the
 * activity that activity started as MainActivity. It answers that screen's permission request with
 * grants and polls until DataSingleton holds a main file. Finally it prints the visible texts and
 * renders the decor view into a PNG. The order matters: MainActivity is built from the intent the
 * first activity started, and the permission request exists only after the grant text is clicked.
 */
package com.cyriren.filemanager.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyriren.filemanager.MainApplication;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

/**
 * The host's part of a start, run by Robolectric: launches the app from its launcher intent, grants
 * storage as a user would on the system dialog, lets the splash hand over, waits for the storage
 * scan, then prints the visible texts of the screen and writes it to target/main-screen.png.
 * An optional folder (-Dfolder=...) is copied into the emulated external storage first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, the public folders (Download, ...) lie inside the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The empty default means nothing is copied; a relative folder resolves against the
        // working directory.
        String folder = System.getProperty("folder", "");
        if (!folder.isEmpty()) copyTree(Paths.get(folder), Environment.getExternalStorageDirectory().toPath());

        // Using the launcher intent rather than naming a class keeps the start on whatever
        // activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Runs main-looper tasks due within the next 3 seconds of virtual time, so a delayed
        // hand-over fires without real waiting.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // Robolectric does not launch the started activity itself; the intent is read from the
        // shadow and built by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // The click issues the permission request that the shadow records. Granting the same
        // permissions on the application, then calling onRequestPermissionsResult with all-granted
        // results, plays the user's approval on the system dialog.
        main.findViewById(com.cyriren.filemanager.R.id.txt_grant).performClick();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // One PERMISSION_GRANTED per asked permission, so both arrays have the same length.
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, granted);
        // Real sleeps let work on other threads progress, and idling the main looper delivers what
        // they posted back. The loop ends once getFileMain is non-null, or after 100 rounds of 100
        // ms (about 10 s) without failing.
        for (int i = 0; i < 100 && DataSingleton.get(false).getFileMain() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra half second plus 2 seconds of looper time let the screen settle after the file
        // is set.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View root = main.getWindow().getDecorView();
        System.out.println("=== " + main.getClass().getSimpleName() + " ===");
        printTexts(root);
        // No real window measures the decor view, so a 480x960 layout is forced; the bitmap has
        // the same size, so the drawing fills it exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 960);
        Bitmap bitmap = Bitmap.createBitmap(480, 960, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory; FileOutputStream throws if the target folder
        // does not exist.
        File png = new File(System.getProperty("user.dir"), "target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
    }

    /**
     * Walks depth-first in child order and prunes any subtree that is INVISIBLE or GONE. Any
     * non-empty TextView prints, including its subclasses such as buttons.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void copyTree(Path from, Path to) throws Exception {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                // Relativizing then resolving by string keeps the tree shape under to; the root
                // relativizes to "" and so maps onto to itself. Files.walk yields a folder before
                // its contents, so each parent exists before a copy. Files.copy without options
                // throws if the target file already exists.
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target);
            }
        }
    }
}
