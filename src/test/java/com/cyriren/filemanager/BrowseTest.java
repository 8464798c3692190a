/*
 * Drives the browsing screen of MainActivity under Robolectric. Each test writes files under the
 * emulated storage root and starts the dashboard with startMain. It then opens the browse fragment
 * from a dashboard control and clicks rows, path-bar entries, back, the layout toggle or the
 * add-folder dialog. Checks cover the shown names, the path bar and the files on disk. The
 * fragment is looked up again by its class-name tag after each reopen, and its views are fetched
 * again. settle() follows clicks whose work ends on background threads or in delayed looper tasks.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.filemanager.fragment.FragmentBrowseFile;
import com.cyriren.filemanager.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

public class BrowseTest extends AppTest {
    @Test
    public void foldersOpenAndThePathBarAndBackGoUpUntilTheScreenCloses() {
        // Docs gets one file and one subfolder, so opening it gives exactly two rows. Empty has no
        // children, so opening it later brings up the empty-result text.
        file("Docs/Sub/n.txt", "x");
        file("Docs/a.txt", "x");
        file("top.txt", "x");
        new File(root, "Empty").mkdir();
        MainActivity main = startMain();
        // Per the assertions that follow, the donut progress opens browsing at the storage root.
        main.findViewById(R.id.donut_progress).performClick();
        settle();
        View screen = browse(main).getView();
        RecyclerView list = screen.findViewById(R.id.list_data);
        // containsAll is used because the root also holds Empty, and only the two named entries
        // matter here.
        assertTrue(names(list).containsAll(Arrays.asList("Docs", "top.txt")));

        row(list, "Docs").performClick();
        // equals checks the exact order as well as the names, so a change to how rows are ordered
        // shows up here.
        assertEquals(Arrays.asList("a.txt", "Sub"), names(list));
        row(list, "Sub").performClick();
        assertEquals(Arrays.asList("n.txt"), names(list));
        RecyclerView path = screen.findViewById(R.id.list_path);
        // pathBar joins the visible texts of each path row. Every level but the last carries the "
        // >" separator.
        assertEquals(Arrays.asList("Internal storage >", "Docs >", "Sub"), pathBar(path));

        // The second path entry is Docs, so tapping it jumps straight up one level without using
        // back.
        rows(path).get(1).performClick();
        assertEquals(Arrays.asList("a.txt", "Sub"), names(list));
        // Back from Docs goes to the root. The path bar is then down to its single root entry,
        // with no separator.
        main.onBackPressed();
        settle();
        assertTrue(names(list).contains("top.txt"));
        assertEquals(Arrays.asList("Internal storage"), pathBar(path));
        row(list, "Empty").performClick();
        // A folder with no children shows the result text in place of rows.
        assertTrue(shown(screen.findViewById(R.id.txt_result)));
        main.onBackPressed();
        settle();
        // Back from the empty folder hides that text again.
        assertFalse(shown(screen.findViewById(R.id.txt_result)));
        main.onBackPressed();
        settle();
        // One more back at the root closes the screen. The check accepts a fragment that is gone
        // (null) or one that is still found but no longer added.
        assertFalse(browse(main) != null && browse(main).isAdded());

        // The download shortcut opens browsing directly in Download, yet its path bar still starts
        // at the storage root.
        main.findViewById(R.id.img_download).performClick();
        settle();
        screen = browse(main).getView();
        path = screen.findViewById(R.id.list_path);
        assertEquals(Arrays.asList("Internal storage >", "Download"), pathBar(path));
        // Tapping the root entry moves to the root, where top.txt is listed.
        rows(path).get(0).performClick();
        assertTrue(names(screen.findViewById(R.id.list_data)).contains("top.txt"));
        // A single back still closes the screen, so moving through the path bar added no back
        // step.
        main.onBackPressed();
        settle();
        assertFalse(browse(main) != null && browse(main).isAdded());
    }

    @Test
    public void theListOrGridChoiceChangesTheRowsAndIsRemembered() {
        file("Download/a.txt", "x");
        MainActivity main = startMain();
        main.findViewById(R.id.img_download).performClick();
        settle();
        RecyclerView list = browse(main).getView().findViewById(R.id.list_data);
        // In list mode each row shows its size text; the grid hides it.
        assertTrue(shown(row(list, "a.txt").findViewById(R.id.txt_sizeItem)));

        // change_list swaps the layout manager to a GridLayoutManager and rebinds the rows without
        // the size.
        browse(main).getView().findViewById(R.id.change_list).performClick();
        assertFalse(shown(row(list, "a.txt").findViewById(R.id.txt_sizeItem)));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        // The screen is closed and opened again, and the list must still be a grid. The choice
        // therefore survives the screen being closed.
        main.onBackPressed();
        settle();
        main.findViewById(R.id.img_download).performClick();
        settle();
        list = browse(main).getView().findViewById(R.id.list_data);
        assertFalse(shown(row(list, "a.txt").findViewById(R.id.txt_sizeItem)));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void newFolderIsCreatedAndBlankOrTakenNamesAreRefused() {
        file("Docs/a.txt", "x");
        MainActivity main = startMain();
        main.findViewById(R.id.donut_progress).performClick();
        settle();
        browse(main).getView().findViewById(R.id.img_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_add);

        // A name made only of spaces counts as blank and gets the first-name error on the field.
        name.setText("  ");
        dialog.findViewById(R.id.txt_ok).performClick();
        assertEquals(main.getString(R.string.enter_firstName), name.getError().toString());
        // A name that already exists gets the create-fail error, and the dialog stays open for
        // another try.
        name.setText("Docs");
        dialog.findViewById(R.id.txt_ok).performClick();
        assertEquals(main.getString(R.string.create_folder_fail), name.getError().toString());
        assertTrue(dialog.isShowing());

        // A free name closes the dialog, creates the folder on disk and adds its row to the list.
        name.setText("New");
        dialog.findViewById(R.id.txt_ok).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertTrue(new File(root, "New").isDirectory());
        assertTrue(names(browse(main).getView().findViewById(R.id.list_data)).contains("New"));

        browse(main).getView().findViewById(R.id.img_add).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_add)).setText("Docs/a.txt/New");
        dialog.findViewById(R.id.txt_ok).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertTrue(new File(root, "Docs/a.txt").isFile());
    }

    @Test
    public void aRowReusedForAFolderKeepsItsIconWhenTheImageItShowedBeforeEndsLoading() {
        // A folder holding an image is listed next to a folder chain Sub/Inner, so row views can
        // be reused between the image and a folder.
        file("Docs/a.jpg", "x");
        new File(root, "Docs/Sub/Inner").mkdirs();
        MainActivity main = startMain();
        main.findViewById(R.id.donut_progress).performClick();
        settle();
        RecyclerView list = browse(main).getView().findViewById(R.id.list_data);
        row(list, "Docs").performClick();
        row(list, "Sub").performClick();
        // The drawable is taken before settle, while image loading started for a.jpg may still be
        // pending. assertSame then proves that no late result replaced the folder icon.
        Drawable folder = ((ImageView) row(list, "Inner").findViewById(R.id.img_item_image)).getDrawable();
        settle();
        assertSame(folder, ((ImageView) row(list, "Inner").findViewById(R.id.img_item_image)).getDrawable());
    }

    private static FragmentBrowseFile browse(MainActivity main) {
        // Screens are added with their class name as tag. Returns null once the screen has been
        // removed.
        return (FragmentBrowseFile) main.getSupportFragmentManager().findFragmentByTag(FragmentBrowseFile.class.getName());
    }
}
