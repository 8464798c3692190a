/*
 * Exercises favourites and recents on the main screen, with the dashboard counters tracked after
 * each change. Files are marked favourite from the file browser's selection menu, listed, and
 * opened in the image preview. The list also gains a folder through the add dialog, is browsed
 * into, and loses an entry when it is unmarked. Each test sets the main field before open or
 * previewed use it. open taps a dashboard tile and fetches the fragment the app adds under its
 * class name as tag. previewed checks the next started Intent and returns the image paths handed
 * to the preview.
 */
package com.cyriren.filemanager;

import static com.cyriren.filemanager.SelectionActionsTest.choose;
import static com.cyriren.filemanager.SelectionActionsTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.filemanager.fragment.FragmentBrowseFile;
import com.cyriren.filemanager.fragment.FragmentFavorite;
import com.cyriren.filemanager.view.MainActivity;
import com.cyriren.filemanager.view.PreViewImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class FavoritesTest extends AppTest {
    private MainActivity main;

    /**
     * Looks the fragment up by tag, using the fragment class's full name, after the tile click has
     * settled.
     */
    private View open(int tile, Class<? extends Fragment> type) {
        main.findViewById(tile).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    private List<String> previewed() {
        // Fails here unless the next started activity is the image preview.
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreViewImageActivity.class.getName(), preview.getComponent().getClassName());
        return preview.getStringArrayListExtra("LIST_DATA");
    }

    /**
     * Walks the add dialog through internal storage, the named folder row, then OK. The dialog is
     * returned so a caller can check that it stays open after a rejected add.
     */
    private Dialog addFolder(View screen, String name) {
        screen.findViewById(R.id.img_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_internal).performClick();
        row(dialog.findViewById(R.id.list_data), name).performClick();
        dialog.findViewById(R.id.txt_ok).performClick();
        settle();
        return dialog;
    }

    @Test
    public void favouritesAreAddedListedOpenedAndRemoved() {
        File a = file("docs/a.jpg", "a");
        File b = file("docs/b.txt", "b");
        File p = file("pics/p.jpg", "p");
        main = startMain();
        assertEquals("0", text(main, R.id.txt_favorite));
        View browse = open(R.id.donut_progress, FragmentBrowseFile.class);
        RecyclerView list = browse.findViewById(R.id.list_data);
        row(list, "docs").performClick();
        // A long press starts selection on a.jpg, so the plain tap on b.txt adds it to the
        // selection instead of opening it; the counter then reads 2.
        row(list, "a.jpg").performLongClick();
        row(list, "b.txt").performClick();
        choose(popup(main.findViewById(R.id.img_moreChoice)), R.id.add_favorite);
        settle();
        assertEquals("2", text(main, R.id.txt_favorite));
        browse.findViewById(R.id.img_home).performClick();
        settle();

        View screen = open(R.id.img_favorite, FragmentFavorite.class);
        RecyclerView favourites = screen.findViewById(R.id.listData);
        // Favourites are listed newest first; the folder added below also lands at the top.
        assertEquals(List.of("b.txt", "a.jpg"), names(favourites));
        row(favourites, "a.jpg").performClick();
        // a.jpg is the only image among the favourites, so the preview receives just its path.
        assertEquals(List.of(a.getPath()), previewed());

        addFolder(screen, "pics");
        assertEquals(List.of("pics", "b.txt", "a.jpg"), names(favourites));
        assertEquals("3", text(main, R.id.txt_favorite));
        // Adding the same folder a second time is refused with a toast and the dialog stays open,
        // so the test cancels it.
        Dialog again = addFolder(screen, "pics");
        assertEquals(main.getString(R.string.message_already_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        again.findViewById(R.id.txt_cancelList).performClick();

        // Tapping a favourite folder browses into it; back returns to the favourites list with the
        // same order.
        row(favourites, "pics").performClick();
        row(favourites, "p.jpg").performClick();
        assertEquals(List.of(p.getPath()), previewed());
        main.onBackPressed();
        settle();
        assertEquals(List.of("pics", "b.txt", "a.jpg"), names(favourites));

        // Removing a favourite only unmarks it, and b.txt stays on disk.
        row(favourites, "b.txt").performLongClick();
        main.findViewById(R.id.img_deleteChoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        settle();
        assertEquals(List.of("pics", "a.jpg"), names(favourites));
        assertTrue(b.exists());
        main.onBackPressed();
        settle();
        // After back leaves the favourites screen, the dashboard counter reflects the removal.
        assertEquals("2", text(main, R.id.txt_favorite));
    }

    @Test
    public void openingAnImageInThePreviewRecordsItAsRecent() {
        File r = file("DCIM/r.jpg", "r");
        main = startMain();
        assertEquals("0", text(main, R.id.txt_recent));
        View browse = open(R.id.donut_progress, FragmentBrowseFile.class);
        RecyclerView list = browse.findViewById(R.id.list_data);
        row(list, "DCIM").performClick();
        row(list, "r.jpg").performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        // The recent count is read only after the preview activity has been set up from the
        // started Intent.
        Robolectric.buildActivity(PreViewImageActivity.class, preview).setup();
        settle();
        assertEquals("1", text(main, R.id.txt_recent));
        browse.findViewById(R.id.img_home).performClick();
        settle();
        // Recents reuse FragmentFavorite, found under the same tag.
        View recent = open(R.id.img_recent, FragmentFavorite.class);
        assertEquals(List.of(r.getName()), names(recent.findViewById(R.id.listData)));
    }
}
