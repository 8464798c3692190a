/*
 * Drives the duplicate-finder screen end to end under Robolectric. Each test creates files,
 * reaches DuplicateActivity the way a user would, expands a group, ticks rows and confirms a
 * deletion. openDuplicates chains three activities by reading each started Intent and building the
 * next activity from it. delete taps the trash icon, answers the latest dialog and waits for
 * loading to end. Deletion is checked both ways: to the recycle bin, where the file reappears
 * under .RecycleBin/.file with its relative path, and for good, where nothing appears there.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.filemanager.view.AnalyzerActivity;
import com.cyriren.filemanager.view.DuplicateActivity;
import com.cyriren.filemanager.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

public class DuplicateTest extends AppTest {
    @Test
    public void twoCopiesFormAGroupAndDeletingATickedCopyRefreshesTheList() {
        // The two files share a name and the content "abc", so they form one group; the lone .txt
        // has no twin and must not be listed.
        File kept = file("Music/song.mp3", "abc");
        File copy = file("Download/song.mp3", "abc");
        file("Notes/only.txt", "x");
        DuplicateActivity duplicates = openDuplicates();
        RecyclerView list = duplicates.findViewById(R.id.list_data);
        List<View> groups = rows(list);
        // Collapsed, the list shows one header row per group, and its first text is the shared
        // file name.
        assertEquals(1, groups.size());
        assertEquals("song.mp3", texts(groups.get(0)).get(0));
        groups.get(0).performClick();
        // Tapping the header expands it: 1 header + 2 copies = 3 rows.
        assertEquals(3, rows(list).size());
        View row = rowOf(list, copy);
        row.performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());

        // false leaves the dialog's checkbox unticked, so the copy goes to the recycle bin rather
        // than away for good.
        Dialog dialog = delete(duplicates, false);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Delete 1 item(s)?"));
        assertFalse(copy.exists());
        assertTrue(kept.exists());
        assertTrue(new File(root, ".RecycleBin/.file/Download/song.mp3").exists());
        // With one copy gone the group has no twin left, so the list empties and the delete icon
        // hides.
        assertTrue(rows(list).isEmpty());
        assertFalse(shown(duplicates.findViewById(R.id.img_delete)));
    }

    @Test
    public void everyCopyIsListedATapUnticksAndTheBoxDeletesForGood() {
        file("A/pic.jpg", "1");
        file("B/pic.jpg", "1");
        File third = file("Camera/pic.jpg", "1");
        DuplicateActivity duplicates = openDuplicates();
        RecyclerView list = duplicates.findViewById(R.id.list_data);
        rows(list).get(0).performClick();
        // Three identical copies: 1 header + 3 rows = 4.
        assertEquals(4, rows(list).size());
        View row = rowOf(list, third);
        row.performClick();
        // A second tap unticks the row; with nothing ticked the delete icon is hidden.
        row.performClick();
        assertFalse(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
        assertFalse(shown(duplicates.findViewById(R.id.img_delete)));

        // The row is ticked again so the deletion has something to act on.
        row.performClick();
        delete(duplicates, true);
        assertFalse(third.exists());
        assertFalse(new File(root, ".RecycleBin/.file/Camera/pic.jpg").exists());
        List<View> groups = rows(list);
        assertEquals(1, groups.size());
        // Two copies remain, so the group survives and its second text ends with the count "(2)".
        assertTrue(texts(groups.get(0)).get(1).endsWith("(2)"));
    }

    /** Dashboard → analyzer → its duplicate entry, as a user gets there. */
    private DuplicateActivity openDuplicates() {
        MainActivity main = startMain();
        main.findViewById(R.id.linear_ana).performClick();
        settle();
        // Robolectric only records the started Intent, so the test builds the next activity from
        // it and its extras carry over.
        Intent next = shadowOf(main).getNextStartedActivity();
        AnalyzerActivity analyzer = Robolectric.buildActivity(AnalyzerActivity.class, next).setup().get();
        waitFor(() -> !analyzer.isShowLoading());
        analyzer.findViewById(R.id.layout_more_duplication).performClick();
        settle();
        next = shadowOf(analyzer).getNextStartedActivity();
        return Robolectric.buildActivity(DuplicateActivity.class, next).setup().get();
    }

    /**
     * Matches on the file's full path because copies share a name; throws so that a missing row
     * fails the test with the file named.
     */
    private static View rowOf(RecyclerView list, File file) {
        for (View row : rows(list)) {
            if (texts(row).contains(file.getPath())) return row;
        }
        throw new AssertionError("no row for " + file);
    }

    /**
     * Optionally ticks the dialog's checkbox to delete for good, confirms, then blocks until
     * loading clears so assertions see the finished result. The dialog is returned so a caller can
     * check its message.
     */
    private static Dialog delete(DuplicateActivity duplicates, boolean forGood) {
        duplicates.findViewById(R.id.img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (forGood) dialog.findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.txt_ok).performClick();
        waitFor(() -> !duplicates.isShowLoading());
        return dialog;
    }
}
