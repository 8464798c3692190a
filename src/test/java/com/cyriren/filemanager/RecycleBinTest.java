/*
 * Covers the recycle bin screen. trash seeds files and sends two files and a folder with a
 * subfolder to the bin through Utils.onRemoveMultiFile. Each test then opens RecycleBinActivity
 * from the dashboard's bin entry. Rows are found and named by their txt_nameFolder text. Menu
 * actions go through onMenuItemClick with a fake item, and confirmDelete checks the dialog's
 * message before confirming. Tests cover the info dialog's original path, restoring one or all
 * items, emptying the whole bin when nothing is selected, and deleting a selection for good.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.view.MainActivity;
import com.cyriren.filemanager.view.RecycleBinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RecycleBinTest extends AppTest {
    /**
     * Set by trash, which every test calls first.
     */
    private File a, b, album, bin;

    /** Docs/a.txt, Music/b.mp3 and the folder Music/Album (with a subfolder) go to the bin by the app's delete. */
    private void trash() {
        // keep.txt is never deleted and must not appear in the bin.
        file("keep.txt", "k");
        a = file("Docs/a.txt", "aaa");
        b = file("Music/b.mp3", "bb");
        file("Music/Album/c.mp3", "c");
        file("Music/Album/sub/d.mp3", "d");
        album = new File(root, "Music/Album");
        bin = new File(root, ".RecycleBin");
        // All three paths go in one call; it must return true and leave none of them in place.
        assertTrue(Utils.onRemoveMultiFile(Arrays.asList(a.getPath(), b.getPath(), album.getPath()), null));
        assertFalse(a.exists() || b.exists() || album.exists());
    }

    private RecycleBinActivity openBin(MainActivity main) {
        main.findViewById(R.id.linear_bin).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecycleBinActivity.class.getName(), intent.getComponent().getClassName());
        RecycleBinActivity activity = Robolectric.buildActivity(RecycleBinActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static View row(RecycleBinActivity activity, String name) {
        for (View row : rows(activity.findViewById(R.id.list_data))) {
            if (name.equals(((TextView) row.findViewById(R.id.txt_nameFolder)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static List<String> names(RecycleBinActivity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity.findViewById(R.id.list_data))) {
            names.add(((TextView) row.findViewById(R.id.txt_nameFolder)).getText().toString());
        }
        // Sorted so assertions don't depend on the bin's listing order; "Album" sorts before
        // "a.txt" because upper-case letters come first.
        Collections.sort(names);
        return names;
    }

    private static void menu(RecycleBinActivity activity, int itemId) {
        // Mirrors the user by tapping the menu button first; the chosen item is then delivered
        // straight to onMenuItemClick as a RoboMenuItem.
        activity.findViewById(R.id.img_menu).performClick();
        activity.onMenuItemClick(new RoboMenuItem(itemId));
    }

    private static void confirmDelete(RecycleBinActivity activity, String count) {
        // count is the dialog's whole message, e.g. "Delete 3 item(s)?" for an unselected bin of
        // three.
        activity.findViewById(R.id.img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(count, ((TextView) dialog.findViewById(R.id.txt_amountFile)).getText().toString());
        dialog.findViewById(R.id.txt_ok).performClick();
    }

    @Test
    public void listsTrashedItemsAndInfoShowsTheOriginalPath() {
        trash();
        RecycleBinActivity activity = openBin(startMain());
        // Only the three trashed top-level items show: the folder is one row and its contents are
        // not listed.
        assertEquals(Arrays.asList("Album", "a.txt", "b.mp3"), names(activity));

        row(activity, "a.txt").performLongClick();
        menu(activity, R.id.info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("a.txt", ((TextView) info.findViewById(R.id.txt_nameinfo)).getText().toString());
        // Info shows the path the item had before deletion.
        assertEquals(a.getPath(), ((TextView) info.findViewById(R.id.txt_linksInfo)).getText().toString());
        info.findViewById(R.id.txt_ok_info).performClick();

        // Back first drops the selection and stays.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(shown(activity.findViewById(R.id.layout_choice)));
        row(activity, "Album").performLongClick();
        menu(activity, R.id.info);
        // A folder's info also shows its original path.
        assertEquals(album.getPath(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_linksInfo)).getText().toString());
    }

    @Test
    public void restoreAndRestoreAllPutItemsBackAndRefreshTheDashboard() {
        trash();
        MainActivity main = startMain();
        // b.mp3 and Album's two tracks are in the bin, so no music is counted yet.
        assertEquals("0", text(main, R.id.txt_music));
        RecycleBinActivity activity = openBin(main);

        row(activity, "a.txt").performLongClick();
        menu(activity, R.id.restore);
        // The test waits for the file to reappear, then settles so the list has refreshed before
        // it is read.
        waitFor(a::exists);
        settle();
        assertEquals(Arrays.asList("Album", "b.mp3"), names(activity));
        assertEquals("Restored", ShadowToast.getTextOfLatestToast());

        menu(activity, R.id.restoreAll);
        // Restore all brings the folder back with its nested subfolder.
        waitFor(() -> b.exists() && new File(album, "sub/d.mp3").exists());
        settle();
        assertTrue(new File(album, "c.mp3").exists());
        assertEquals(Collections.emptyList(), names(activity));
        assertTrue(shown(activity.findViewById(R.id.txt_result)));
        // b.mp3, c.mp3 and d.mp3 are back, so the dashboard's music count reads 3.
        assertEquals("3", text(main, R.id.txt_music));
    }

    @Test
    public void deleteWithNothingSelectedEmptiesTheBin() {
        trash();
        RecycleBinActivity activity = openBin(startMain());
        // With no selection the dialog counts every item in the bin, and confirming removes the
        // bin folder itself.
        confirmDelete(activity, "Delete 3 item(s)?");
        settle();
        assertFalse(bin.exists());
        assertEquals(Collections.emptyList(), names(activity));
        assertTrue(shown(activity.findViewById(R.id.txt_result)));
    }

    @Test
    public void deletingSomeSelectedItemsDeletesThoseForGood() {
        trash();
        RecycleBinActivity activity = openBin(startMain());
        row(activity, "a.txt").performLongClick();
        // The long press starts selection; the plain tap then adds Album, giving "2 selected".
        row(activity, "Album").performClick();
        assertEquals("2 selected", text(activity, R.id.txt_select));
        confirmDelete(activity, "Delete 2 item(s)?");
        // Completion is signalled by the "Done" toast.
        waitFor(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("b.mp3"), names(activity));
        // The originals stay gone, because deleting from the bin does not restore anything.
        assertFalse(a.exists() || album.exists());
    }
}
