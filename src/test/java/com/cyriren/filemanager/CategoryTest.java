/*
 * Exercises the category screens opened from the dashboard: images, music, documents, apps and big
 * files. Files are written before startMain so the dashboard scan finds them, then a dashboard
 * icon opens a fragment looked up by its class-name tag. Assertions check grouping by folder for
 * images, by type for documents and by installed state for APKs. They also check the intents for
 * previews, viewers and the installer, and how a selection behaves across deletes, sorts,
 * select-all and groups folding. rowTexts and at read the texts of given view ids row by row, and
 * openDocuments polls because the document groups appear only after loading.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.filemanager.fragment.FragmentApp;
import com.cyriren.filemanager.fragment.FragmentDoc;
import com.cyriren.filemanager.fragment.ImagesFragment;
import com.cyriren.filemanager.view.MainActivity;
import com.cyriren.filemanager.view.PreViewImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class CategoryTest extends AppTest {
    @Test
    public void imagesAreGroupedByFolderAndOneOpensThePreviewAtIt() {
        File a = file("DCIM/a.jpg", "x");
        File b = file("DCIM/b.jpg", "x");
        file("Pictures/c.png", "x");
        MainActivity main = startMain();
        main.findViewById(R.id.img_image).performClick();
        settle();
        View screen = screen(main, ImagesFragment.class);
        RecyclerView list = screen.findViewById(R.id.list_data);
        // rowTexts reads the name, then the size of each row, so folder rows alternate folder name
        // and item count. "1 items" is the literal shown text.
        assertEquals(Arrays.asList("DCIM", "2 items", "Pictures", "1 items"), rowTexts(list, R.id.txt_nameFolder, R.id.txt_sizeItem));

        // Row 0 is DCIM. Opening it lists its two images and adds DCIM to the path bar under the
        // Image root.
        rows(list).get(0).performClick();
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), rowTexts(list, R.id.txt_nameFolder));
        assertEquals(Arrays.asList("Image >", "DCIM"), pathBar(screen.findViewById(R.id.list_path)));
        // Row 1 is b.jpg. The preview receives every path of the folder and the tapped index, 1,
        // so it opens at b.jpg among its siblings.
        rows(list).get(1).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreViewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), preview.getStringArrayListExtra("LIST_DATA"));
        assertEquals(1, preview.getIntExtra("KEY_POS", -1));

        // Back leaves the folder and shows the folder groups again, with the same list view.
        main.onBackPressed();
        settle();
        assertEquals(Arrays.asList("DCIM", "Pictures"), rowTexts(list, R.id.txt_nameFolder));
    }

    @Test
    public void otherCategoryFilesOpenThroughAViewIntent() {
        File song = file("Music/song.mp3", "x");
        MainActivity main = startMain();
        main.findViewById(R.id.img_music).performClick();
        settle();
        // Music uses the same ImagesFragment. The first tap opens the Music folder group and the
        // second tap opens song.mp3 inside it.
        RecyclerView list = screen(main, ImagesFragment.class).findViewById(R.id.list_data);
        rows(list).get(0).performClick();
        rows(list).get(0).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(song), view.getData());
        // The content is a single letter, so the audio type can only come from the .mp3 extension.
        assertEquals("audio/mpeg", view.getType());
    }

    @Test
    public void documentsAreGroupedByTypeInGroupsThatOpenAndCloseOnATap() {
        file("Docs/a.pdf", "x");
        file("Docs/b.pdf", "x");
        file("My notes/c d.txt", "x");
        MainActivity main = startMain();
        // Waiting for the dashboard's document count of 3 ensures the scan is done before the
        // screen opens, so the groups are complete.
        waitFor(() -> text(main, R.id.txt_doc).equals("3"));
        RecyclerView list = openDocuments(main, 2);
        // Compared as sets, so only the titles and counts are checked, not the group order.
        assertEquals(new HashSet<>(Arrays.asList("PDF (2)", "Text (1)")), new HashSet<>(rowTexts(list, R.id.txt_nameType)));

        // The PDF group is found by its title because its position among the groups is not fixed.
        View pdf = rows(list).get(rowTexts(list, R.id.txt_nameType).indexOf("PDF (2)"));
        pdf.performClick();
        // Tapping a group title expands it. Only file rows carry txt_nameFolder, so the group rows
        // add nothing to this list.
        assertEquals(Arrays.asList("a.pdf", "b.pdf"), rowTexts(list, R.id.txt_nameFolder));
        // A second tap collapses the group. rows() lays the list out before settle runs the posted
        // work, and afterwards only the two group rows remain.
        pdf.performClick();
        rows(list);
        settle();
        assertEquals(2, rows(list).size());
    }

    @Test
    public void apkFilesAreGroupedAsInstalledOrNotAndATapStartsTheInstaller() {
        File mine = file("Download/mine.apk", "x");
        File other = file("Download/other.apk", "x");
        // mine.apk's archive reports this app's own package, which is installed, so it falls under
        // Installed. other.apk has no archive info and is counted as not installed.
        PackageInfo info = new PackageInfo();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.setPackageArchiveInfo(mine.getPath(), info);
        // An icon is registered for the package so the installed row has one to load.
        packages.setApplicationIcon(info.packageName, new ColorDrawable());
        MainActivity main = startMain();
        main.findViewById(R.id.img_app).performClick();
        settle();
        RecyclerView list = screen(main, FragmentApp.class).findViewById(R.id.list_tableCategory);
        assertEquals(Arrays.asList("Installed (1)", "Not installed (1)"), rowTexts(list, R.id.txt_nameType));

        // Row 0 is the Installed group; opening it puts mine.apk right below it.
        rows(list).get(0).performClick();
        assertEquals(Arrays.asList("mine.apk"), rowTexts(list, R.id.txt_nameFolder));
        // The rows are now Installed, mine.apk and Not installed. Index 2 opens the second group
        // too, so both files show.
        rows(list).get(2).performClick();
        assertEquals(Arrays.asList("mine.apk", "other.apk"), rowTexts(list, R.id.txt_nameFolder));
        // Row 3 is other.apk. A tap hands it to the package installer through a view intent with
        // the APK MIME type.
        rows(list).get(3).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(other), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aSelectionEndsWithADeleteOrASortOfTheAppsAndDocuments() {
        File a = file("Download/a.apk", "x");
        file("Download/b.apk", "x");
        file("Docs/c.pdf", "x");
        file("Docs/d.pdf", "x");
        MainActivity main = startMain();
        // Only the two PDFs count as documents, so the count of 2 means the scan has finished.
        waitFor(() -> text(main, R.id.txt_doc).equals("2"));
        main.findViewById(R.id.img_app).performClick();
        settle();
        RecyclerView list = screen(main, FragmentApp.class).findViewById(R.id.list_tableCategory);
        // Row 1 is the Not installed group holding both APKs. Opening it and long-pressing row 2
        // selects a.apk.
        rows(list).get(1).performClick();
        rows(list).get(2).performLongClick();
        main.findViewById(R.id.img_deleteChoice).performClick();
        // The delete asks for confirmation first; OK confirms it, and waitFor polls until the file
        // is gone from disk.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        waitFor(() -> !a.exists());
        settle();
        // After the delete the group is opened again and its first file is long-pressed. "1
        // selected" shows that the deleted a.apk no longer counts in the selection.
        rows(list).get(1).performClick();
        rows(list).get(2).performLongClick();
        assertEquals("1 selected", text(main, R.id.txt_select));

        // Home returns to the dashboard. The documents screen then has one group, PDF (2).
        main.findViewById(R.id.img_home).performClick();
        list = openDocuments(main, 1);
        rows(list).get(0).performClick();
        // c.pdf is selected, then the name sort is picked from the sort button's menu.
        rows(list).get(1).performLongClick();
        SelectionActionsTest.choose(SelectionActionsTest.popup(main.findViewById(R.id.img_sort)), R.id.sort_name);
        settle();
        // After the sort the group is tapped again and d.pdf is long-pressed. One selected and no
        // mark on c.pdf show that the sort ended the earlier selection.
        rows(list).get(0).performClick();
        rows(list).get(2).performLongClick();
        assertEquals("1 selected", text(main, R.id.txt_select));
        assertFalse(shown(rows(list).get(1).findViewById(R.id.view_choice)));
    }

    @Test
    public void aLongPressInTheFolderAndImageGridsKeepsTheItemSelected() {
        file("DCIM/a.jpg", "x");
        file("DCIM/b.jpg", "x");
        MainActivity main = startMain();
        main.findViewById(R.id.img_image).performClick();
        settle();
        View screen = screen(main, ImagesFragment.class);
        // The screen is switched to the grid. Presses go to each tile's image view, where a finger
        // lands on a grid item.
        screen.findViewById(R.id.change_list).performClick();
        RecyclerView list = screen.findViewById(R.id.list_data);

        // A long press on the DCIM folder tile selects it and marks that tile.
        longPress(rows(list).get(0).findViewById(R.id.img_item_image));
        assertEquals("1 selected", text(main, R.id.txt_select));
        assertTrue(shown(rows(list).get(0).findViewById(R.id.view_choice)));

        // Back ends the selection. Tapping the tile then opens DCIM, and a long press inside
        // selects one image.
        main.onBackPressed();
        settle();
        rows(list).get(0).findViewById(R.id.img_item_image).performClick();
        longPress(rows(list).get(1).findViewById(R.id.img_item_image));
        assertEquals("1 selected", text(main, R.id.txt_select));
        assertTrue(shown(rows(list).get(1).findViewById(R.id.view_choice)));
    }

    @Test
    public void afterSelectAllADocumentOrApkTappedOffStaysOffWhenItsGroupIsShownAgain() {
        file("Docs/a.pdf", "x");
        file("Docs/b.pdf", "x");
        file("Notes/c.txt", "x");
        file("Download/x.apk", "x");
        file("Download/y.apk", "x");
        MainActivity main = startMain();
        // The count of 3 covers the two PDFs and c.txt; the APKs are not documents.
        waitFor(() -> text(main, R.id.txt_doc).equals("3"));
        RecyclerView list = openDocuments(main, 2);
        selectAllThenTapOff(main, list, "PDF (2)", "a.pdf", "b.pdf");
        // Select all also covered c.txt in the Text group, which was closed at the time, so
        // opening it shows c.txt marked.
        at(list, "Text (1)").performClick();
        assertTrue(shown(at(list, "c.txt").findViewById(R.id.view_choice)));

        // The two backs return to the dashboard, so its app icon can be clicked.
        main.onBackPressed();
        main.onBackPressed();
        settle();
        main.findViewById(R.id.img_app).performClick();
        settle();
        // Neither APK has archive info, so both fall into Not installed (2).
        selectAllThenTapOff(main, screen(main, FragmentApp.class).findViewById(R.id.list_tableCategory),
                "Not installed (2)", "x.apk", "y.apk");
    }

    /** Opens the group, long-presses one item, selects all, taps the other off and shows the group again. */
    private static void selectAllThenTapOff(MainActivity main, RecyclerView list, String group, String off, String on) {
        // Order matters: the group must be open before `on` can be long-pressed. Select all must
        // come before `off` is tapped, so the tap removes one item.
        at(list, group).performClick();
        at(list, on).performLongClick();
        main.findViewById(R.id.img_allChoice).performClick();
        at(list, off).performClick();
        // Folding the group, laying the list out and settling, then unfolding rebinds its rows. A
        // mark kept only on an old row view would be lost.
        at(list, group).performClick();
        rows(list);
        settle();
        at(list, group).performClick();
        assertFalse(shown(at(list, off).findViewById(R.id.view_choice)));
        assertTrue(shown(at(list, on).findViewById(R.id.view_choice)));
    }

    /** Opens the documents screen and waits until it shows the given number of groups. */
    private static RecyclerView openDocuments(MainActivity main, int groups) {
        main.findViewById(R.id.img_doc).performClick();
        // Polls rather than a fixed settle, so the check holds however long the grouping takes. It
        // accepts the fragment only once it exists and shows the expected number of group rows.
        waitFor(() -> screen(main, FragmentDoc.class) != null
                && rows(screen(main, FragmentDoc.class).findViewById(R.id.list_tableCategory)).size() == groups);
        return screen(main, FragmentDoc.class).findViewById(R.id.list_tableCategory);
    }

    private static View at(RecyclerView list, String text) {
        // Group titles and file names are read together. The text's index matches a row index only
        // while each row carries just one of the two ids.
        return rows(list).get(rowTexts(list, R.id.txt_nameType, R.id.txt_nameFolder).indexOf(text));
    }

    @Test
    public void anArchiveRowShowsItsOwnIconAfterTheRowsAreSortedAgain() throws IOException {
        for (String name : new String[]{"Big/a.jpg", "Big/b.zip"}) {
            try (RandomAccessFile big = new RandomAccessFile(file(name, "x"), "rw")) {
                // 11 << 20 is 11,534,336 bytes (11 MiB). setLength grows each file to that size
                // without writing content, large enough for the big-file category here.
                big.setLength(11 << 20);
            }
        }
        // b.zip's modification time is set 100 s ahead, making it the newest, so the date sort
        // puts it first.
        new File(root, "Big/b.zip").setLastModified(System.currentTimeMillis() + 100_000);
        MainActivity main = startMain();
        main.findViewById(R.id.img_bigFile).performClick();
        settle();
        RecyclerView list = screen(main, ImagesFragment.class).findViewById(R.id.list_data);
        // Row 0 opens the group holding both large files.
        rows(list).get(0).performClick();
        settle();
        // The jpg row's drawable is captured before sorting, so the row view reused for b.zip can
        // be compared with it.
        Drawable jpg = icon(row(list, "a.jpg"));
        SelectionActionsTest.choose(SelectionActionsTest.popup(main.findViewById(R.id.img_sort)), R.id.sort_date);
        settle();
        assertEquals(Arrays.asList("b.zip", "a.jpg"), names(list));
        assertNotNull(icon(row(list, "b.zip")));
        // The zip row must show its own drawable, not the jpg one left over from the row it took
        // over.
        assertNotSame(jpg, icon(row(list, "b.zip")));
    }

    private static Drawable icon(View row) {
        return ((ImageView) row.findViewById(R.id.img_item_image)).getDrawable();
    }

    /** A finger held past the long-press timeout and then lifted. */
    private static void longPress(View view) {
        // Both events share the same down time, as one gesture needs.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling past the long-press timeout, with 200 ms to spare, runs the long-press check
        // posted on ACTION_DOWN while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // settle lets the work posted by the long press finish.
        settle();
    }

    private static View screen(MainActivity main, Class<? extends Fragment> type) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        // Returns null when the screen is not added, which lets waitFor keep polling.
        return fragment == null ? null : fragment.getView();
    }

    private static List<String> rowTexts(RecyclerView list, int... ids) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            for (int id : ids) {
                // Ids missing from a row are skipped, so group rows and file rows can be read in
                // one pass.
                View v = row.findViewById(id);
                if (v != null) out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }
}
