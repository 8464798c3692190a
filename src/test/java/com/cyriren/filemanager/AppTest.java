package com.cyriren.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.filemanager.bean.TypeMemory;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.view.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared helpers of the tests: files in the emulated storage, starting screens, waiting. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.DataPartition.class)
public abstract class AppTest {
    protected File root;

    /** The device's data partition, which the analyzer measures; Robolectric has no /data. */
    @Implements(Environment.class)
    public static class DataPartition extends ShadowEnvironment {
        @Implementation
        protected static File getDataDirectory() {
            return new File(System.getProperty("java.io.tmpdir"));
        }
    }

    @Before
    public void setUpStorage() {
        root = Environment.getExternalStorageDirectory();
        waitFor(() -> TypeMemory.get(false).getFileInternal() != null);
        MainActivity.isPermanentDelete = false;
    }

    /**
     * ButterKnife keeps clicks off until the main looper runs, and Robolectric destroys no activity:
     * a test leaves neither to the next, so the next starts with an empty event bus.
     */
    @After
    public void runPostedWork() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Writes a file under the storage root, making its folders. */
    protected File file(String relativePath, String content) {
        File f = new File(root, relativePath);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return f;
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the dashboard with storage granted and waits until its scan has been shown. */
    protected MainActivity startMain() {
        grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> DataSingleton.get(false).getFileMain() != null);
        settle();
        return main;
    }

    /** Runs the main looper and lets background work finish, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets background tasks end and runs what they posted, including short delays and animations. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /** Lays out a list so that its rows exist, and returns them. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The names shown in a file list's rows. */
    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) names.add(((TextView) row.findViewById(R.id.txt_nameFolder)).getText().toString());
        return names;
    }

    /** The row of a file list that shows this name. */
    protected static View row(RecyclerView list, String name) {
        int index = names(list).indexOf(name);
        if (index < 0) throw new AssertionError("no row " + name);
        return rows(list).get(index);
    }

    /** The entries of a path bar, in order. */
    protected static List<String> pathBar(RecyclerView path) {
        List<String> out = new ArrayList<>();
        for (View row : rows(path)) out.addAll(texts(row));
        return out;
    }

    /** Every visible text under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }
}
