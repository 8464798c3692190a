/*
 * Robolectric tests for the storage analyzer and the folder-size screen. Each test creates files
 * of exact sizes under the test storage root and opens AnalyzerActivity through the intent
 * MainActivity starts for a result. It then checks the category sizes, storage text and pie
 * slices, and the navigation from each entry. The folder-size tests drive ViewAnaActivity's list,
 * path bar, back handling and select-and-delete. main and request carry the main activity and the
 * analyzer launch across calls, so an analyzer result can be fed back to the main screen.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyriren.filemanager.fragment.FragmentFavorite;
import com.cyriren.filemanager.fragment.ImagesFragment;
import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.view.AnalyzerActivity;
import com.cyriren.filemanager.view.DuplicateActivity;
import com.cyriren.filemanager.view.MainActivity;
import com.cyriren.filemanager.view.RecycleBinActivity;
import com.cyriren.filemanager.view.ViewAnaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AnalyzerTest extends AppTest {
    /**
     * Created once per test, so repeated openAnalyzer calls launch from the same main activity.
     */
    private MainActivity main;
    /**
     * The last analyzer launch, kept so its result can be delivered back to main.
     */
    private ShadowActivity.IntentForResult request;

    private File sized(String path, long length) {
        File f = file(path, "");
        // setLength gives the file an exact byte count without writing content; the analyzer's
        // sizes are checked against these lengths.
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(length);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return f;
    }

    private AnalyzerActivity openAnalyzer() {
        if (main == null) main = startMain();
        main.findViewById(R.id.linear_ana).performClick();
        // The analyzer entry starts its activity for a result, so the request is taken from the
        // result queue.
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AnalyzerActivity.class.getName(), request.intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the analyzer is built by hand from that
        // same intent.
        AnalyzerActivity analyzer = Robolectric.buildActivity(AnalyzerActivity.class, request.intent).setup().get();
        settle();
        return analyzer;
    }

    private Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
        // The activity the tap started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<Float> sweeps(View pie) {
        // Drawing onto a real canvas lets ShadowCanvas record each arc. The sweep angles are
        // collected in drawing order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        pie.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<Float> sweeps = new ArrayList<>();
        for (int i = 0; i < shadow.getArcPaintHistoryCount(); i++) sweeps.add(shadow.getDrawnArc(i).sweepAngle);
        return sweeps;
    }

    @Test
    public void analyzerShowsTheSizesOfInternalStorage() {
        sized("DCIM/p.jpg", 100);
        sized("Music/s.mp3", 200);
        sized("Movies/v.mp4", 300);
        sized("Docs/d.pdf", 400);
        sized("app.apk", 500);
        // Two equal 60-byte files in different folders form one duplicate group; the duplicate
        // entry later shows 60 B, not 120.
        sized("A/x.dat", 60);
        sized("B/x.dat", 60);
        // 11 * 1024 * 1024 bytes is the one big file, and formatFileSize shows it as "11 MB".
        sized("Big/big.bin", 11 * 1024 * 1024);
        // Not a permanent delete, so t.dat moves into the bin, which the bin entry then reports as
        // 70 B.
        Utils.onRemoveMultiFile(Collections.singletonList(sized("t.dat", 70).getPath()), null);
        // Makes the 100-byte photo the only recent file, which the recent entry shows as 100 B.
        Utils.saveRecent(RuntimeEnvironment.getApplication(), new File(root, "DCIM/p.jpg").getPath());

        AnalyzerActivity analyzer = openAnalyzer();
        // Waits for the bin size to appear before the other sizes are read.
        waitFor(() -> "70 B".equals(text(analyzer, R.id.txt_sizeBin)));
        assertEquals("100 B", text(analyzer, R.id.txt_sizeAnaImage));
        assertEquals("200 B", text(analyzer, R.id.txt_sizeAnaMusic));
        assertEquals("300 B", text(analyzer, R.id.txt_sizeAnaVideos));
        assertEquals("500 B", text(analyzer, R.id.txt_sizeAnaApp));
        assertEquals("400 B", text(analyzer, R.id.txt_sizeAnaDoc));
        assertEquals("11 MB", text(analyzer, R.id.txt_sizeBigFile));
        assertEquals("100 B", text(analyzer, R.id.txt_sizeRecentAna));
        assertEquals("60 B", text(analyzer, R.id.txt_sizeDuplicateAna));

        File data = Environment.getDataDirectory();
        // The total is compared with the data directory's size, not with the created files' root.
        assertEquals("Total: " + Utils.formatFileSize(data.getTotalSpace()), text(analyzer, R.id.txt_total));
        assertTrue(text(analyzer, R.id.txt_free).matches("Used: [\\d.,]+ [KMGT]?B"));
        String free = text(analyzer, R.id.txt_percent);
        assertTrue(free.matches("\\d+% free"));
        // The placeholder pie is a single full circle.
        assertEquals(Collections.singletonList(360f), sweeps(analyzer.findViewById(R.id.pieChart_fake)));
        // Slices: used, image, music, video, app, document, free.
        List<Float> slices = sweeps(analyzer.findViewById(R.id.pieChart));
        assertEquals(7, slices.size());
        // Each percent is 3.6 degrees. With "40% free", used is 3.6 * 60 = 216 degrees and the
        // free slice 144; the tolerance of 5 absorbs the percent's rounding.
        float usedShare = 3.6f * (100 - Integer.parseInt(free.substring(0, free.indexOf('%'))));
        assertEquals(usedShare, slices.get(0), 5);
        assertEquals(360f - usedShare, slices.get(6), 5);
    }

    @Test
    public void bigFileAndRecentEntriesReturnToTheirListsOnTheDashboard() {
        sized("Big/big.bin", 11 * 1024 * 1024);
        File photo = file("DCIM/p.jpg", "x");
        Utils.saveRecent(RuntimeEnvironment.getApplication(), photo.getPath());

        // Each entry finishes the analyzer with a result. Passing it to main opens a screen there,
        // so two loops leave two fragments.
        for (int entry : new int[]{R.id.layout_more_bigFile, R.id.layout_more_recent}) {
            AnalyzerActivity analyzer = openAnalyzer();
            analyzer.findViewById(entry).performClick();
            assertTrue(analyzer.isFinishing());
            // Stands in for the activity result, delivered with the analyzer's result code and
            // data.
            shadowOf(main).receiveResult(request.intent, shadowOf(analyzer).getResultCode(), shadowOf(analyzer).getResultIntent());
            settle();
        }
        List<Fragment> screens = main.getSupportFragmentManager().getFragments();
        assertEquals(2, screens.size());
        assertTrue(screens.get(0) instanceof ImagesFragment);
        // The big file's folder name appears in the big-file list.
        assertTrue(listed(screens.get(0), R.id.list_data).contains("Big"));
        assertTrue(screens.get(1) instanceof FragmentFavorite);
        assertTrue(listed(screens.get(1), R.id.listData).contains("p.jpg"));
    }

    private static List<String> listed(Fragment fragment, int listId) {
        List<String> out = new ArrayList<>();
        for (View row : rows(fragment.getView().findViewById(listId))) out.addAll(texts(row));
        return out;
    }

    @Test
    public void duplicateBinAndInternalEntriesOpenTheirScreens() {
        file("a.txt", "x");
        AnalyzerActivity analyzer = openAnalyzer();
        assertEquals(DuplicateActivity.class.getName(), tap(analyzer, R.id.layout_more_duplication).getComponent().getClassName());
        assertEquals(RecycleBinActivity.class.getName(), tap(analyzer, R.id.layout_more_bin).getComponent().getClassName());
        Intent internal = tap(analyzer, R.id.layout_internal);
        assertEquals(ViewAnaActivity.class.getName(), internal.getComponent().getClassName());
        // The root path travels in the "ACTION_VIEW" extra.
        assertEquals(root.getPath(), internal.getStringExtra("ACTION_VIEW"));
    }

    private ViewAnaActivity openFolderSizes() {
        Intent internal = tap(openAnalyzer(), R.id.layout_internal);
        ViewAnaActivity activity = Robolectric.buildActivity(ViewAnaActivity.class, internal).setup().get();
        settle();
        return activity;
    }

    /** Each row's name and size, or the path bar's entries. */
    private static List<String> entries(ViewAnaActivity activity, int listId) {
        List<String> out = new ArrayList<>();
        for (View row : rows(activity.findViewById(listId))) {
            // In the data list only the first two texts of a row, name and size, are kept; path
            // bar rows keep all their text.
            out.addAll(listId == R.id.list_path ? texts(row) : texts(row).subList(0, 2));
        }
        return out;
    }

    private static View row(ViewAnaActivity activity, String name) {
        for (View row : rows(activity.findViewById(R.id.list_data))) if (texts(row).get(0).equals(name)) return row;
        throw new AssertionError("no row " + name);
    }

    @Test
    public void folderSizesListTheStorageAndOpenFolders() {
        sized("keep.txt", 10);
        sized("Music/s.mp3", 200);
        sized("Music/Live/l.mp3", 300);
        ViewAnaActivity activity = openFolderSizes();
        assertEquals("Internal storage", text(activity, R.id.txt_titleAna));
        // Android and Download are listed at 0 B beside the created entries. Rows come in name
        // order, and Music counts its subfolder: 200 + 300 = 500 B.
        assertEquals(Arrays.asList("Android", "0 B", "Download", "0 B", "keep.txt", "10 B", "Music", "500 B"), entries(activity, R.id.list_data));
        assertEquals(Collections.singletonList("Internal storage"), entries(activity, R.id.list_path));

        row(activity, "Music").performClick();
        row(activity, "Live").performClick();
        assertEquals(Arrays.asList("l.mp3", "300 B"), entries(activity, R.id.list_data));
        // Every path bar entry but the last ends with " >".
        assertEquals(Arrays.asList("Internal storage >", "Music >", "Live"), entries(activity, R.id.list_path));

        // Tapping the second path bar entry jumps back to Music. "Live" sorts before "s.mp3"
        // because case is ignored.
        rows(activity.findViewById(R.id.list_path)).get(1).performClick();
        assertEquals(Arrays.asList("Live", "300 B", "s.mp3", "200 B"), entries(activity, R.id.list_data));
        assertEquals(Arrays.asList("Internal storage >", "Music"), entries(activity, R.id.list_path));
        // Back first goes up one folder; only at the top level does it finish the activity.
        activity.onBackPressed();
        assertEquals(Collections.singletonList("Internal storage"), entries(activity, R.id.list_path));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectAllAndDeleteRemoveTheFiles() {
        file("keep.txt", "k");
        File s = sized("Music/s.mp3", 200);
        File live = sized("Music/Live/l.mp3", 300).getParentFile();
        ViewAnaActivity activity = openFolderSizes();
        row(activity, "Music").performClick();

        // A long click starts selection with that row already selected.
        row(activity, "s.mp3").performLongClick();
        assertEquals("1 selected", text(activity, R.id.txt_select));
        // The Music folder holds two rows, Live and s.mp3, so selecting all gives 2.
        activity.findViewById(R.id.img_allChoice).performClick();
        assertEquals("2 selected", text(activity, R.id.txt_select));
        for (View row : rows(activity.findViewById(R.id.list_data))) assertTrue(shown(row.findViewById(R.id.view_choice)));
        // With everything selected the same button clears the selection.
        activity.findViewById(R.id.img_allChoice).performClick();
        settle();
        assertFalse(shown(activity.findViewById(R.id.layout_choice)));

        row(activity, "Live").performLongClick();
        activity.findViewById(R.id.img_allChoice).performClick();
        // Deleting asks for confirmation first, with the selected count in the dialog.
        activity.findViewById(R.id.img_deleteChoice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete 2 item(s)?", ((TextView) dialog.findViewById(R.id.txt_amountFile)).getText().toString());
        dialog.findViewById(R.id.txt_ok).performClick();
        settle();
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // Both the file and the Live folder must be gone from their paths, whether deleted or
        // moved to the bin.
        assertFalse(s.exists() || live.exists());
        // Once the folder is empty, the no-result view is shown and the list has no rows.
        assertTrue(shown(activity.findViewById(R.id.txt_noResult)));
        assertEquals(Collections.emptyList(), rows(activity.findViewById(R.id.list_data)));
    }
}
