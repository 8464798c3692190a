/*
 * Checks what a selection in the browse and image screens can do. A selection starts with a long
 * press, further taps add to it, and the choice bar then offers select all, delete, a sort menu
 * and a "more" menu whose entries depend on what is selected. Popup menus are read from the window
 * manager's newest window and tapped by item id, through popup, find, indexOf and choose. The
 * dialogs are reached through ShadowDialog. The tests then check both the files on disk and what
 * the lists show after copy, move, delete, rename, info, share and sort.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.filemanager.fragment.FragmentBrowseFile;
import com.cyriren.filemanager.fragment.ImagesFragment;
import com.cyriren.filemanager.view.MainActivity;
import com.cyriren.filemanager.view.RecycleBinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectionActionsTest extends AppTest {
    /**
     * This field is set by browse or by a test's own startMain call, and more and delete read it,
     * so one of those must run first.
     */
    private MainActivity main;

    /** Opens browsing from the storage ring and taps the folder. */
    private RecyclerView browse(String folder) {
        // Tapping the storage ring opens the browse screen, and after settling, its fragment is
        // looked up by its class-name tag.
        main = startMain();
        main.findViewById(R.id.donut_progress).performClick();
        settle();
        FragmentBrowseFile fragment = (FragmentBrowseFile) main.getSupportFragmentManager()
                .findFragmentByTag(FragmentBrowseFile.class.getName());
        RecyclerView list = fragment.getView().findViewById(R.id.list_data);
        row(list, folder).performClick();
        return list;
    }

    /** Opens the anchor's popup menu and returns its list, as shown on screen. */
    static ListView popup(View anchor) {
        anchor.performClick();
        // The main looper is idled so the popup window is attached before the windows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reflection reads WindowManagerGlobal's private mViews list of attached windows, and the
        // last entry is taken as the popup just opened.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return find(windows.get(windows.size() - 1));
    }

    /**
     * Depth-first walk that returns the first ListView it meets, or null when the tree has none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Maps a menu item id to its adapter position, and throws an AssertionError naming the id when
     * no entry has it, which fails the test.
     */
    private static int indexOf(ListView menu, int id) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == id) return i;
        }
        throw new AssertionError("no menu entry " + id);
    }

    /** Taps the menu entry with that id. */
    static void choose(ListView menu, int id) {
        int i = indexOf(menu, id);
        // The row view comes fresh from the adapter, and the position and the id are both i, as
        // performItemClick needs them.
        menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
    }

    /**
     * Opens the "more" popup again on each call and returns its item ids in display order.
     */
    private List<Integer> more() {
        ListView menu = popup(main.findViewById(R.id.img_moreChoice));
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) out.add(((MenuItem) menu.getAdapter().getItem(i)).getItemId());
        return out;
    }

    @Test
    public void longPressShowsCountSelectAllTogglesAndMoreMenuFitsSelection() {
        file("docs/a.txt", "a");
        file("docs/b.txt", "b");
        new File(root, "docs/dir").mkdirs();
        RecyclerView list = browse("docs");
        row(list, "a.txt").performLongClick();
        settle();
        assertTrue(shown(main.findViewById(R.id.layout_choice)));
        assertEquals("1 selected", text(main, R.id.txt_select));
        // With one file selected, six entries are offered. With two files, rename and info go
        // away.
        assertEquals(List.of(R.id.copy, R.id.move, R.id.rename, R.id.add_favorite, R.id.info, R.id.share), more());
        row(list, "b.txt").performClick();
        assertEquals("2 selected", text(main, R.id.txt_select));
        assertEquals(List.of(R.id.copy, R.id.move, R.id.add_favorite, R.id.share), more());

        main.findViewById(R.id.img_allChoice).performClick();
        settle();
        assertEquals("3 selected", text(main, R.id.txt_select));
        // Select all adds the folder dir, making three items, and with a folder in the selection
        // only copy and move are left.
        assertEquals(List.of(R.id.copy, R.id.move), more());
        // A second tap on select all clears the selection, hides the choice bar and removes every
        // row's check mark.
        main.findViewById(R.id.img_allChoice).performClick();
        settle();
        assertFalse(shown(main.findViewById(R.id.layout_choice)));
        for (View row : rows(list)) assertFalse(shown(row.findViewById(R.id.view_choice)));
    }

    /**
     * The first name is long pressed to start the selection and the rest are tapped to add them.
     * The dialog must then ask about exactly that many items, and its checkbox, set to forGood,
     * decides whether the items skip the bin.
     */
    private void delete(RecyclerView list, boolean forGood, String... names) {
        row(list, names[0]).performLongClick();
        for (int i = 1; i < names.length; i++) row(list, names[i]).performClick();
        main.findViewById(R.id.img_deleteChoice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete " + names.length + " item(s)?", ((TextView) dialog.findViewById(R.id.txt_amountFile)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(forGood);
        dialog.findViewById(R.id.txt_ok).performClick();
    }

    @Test
    public void deleteMovesToTheBinOrDeletesForGood() {
        File photo = file("DCIM/p.jpg", "p");
        File old = file("DCIM/old/x.txt", "x").getParentFile();
        File note = file("DCIM/n.txt", "n");
        RecyclerView list = browse("DCIM");
        delete(list, false, "p.jpg", "old");
        // p.jpg is the only image, so an image count of "0" together with the file being gone
        // shows the delete has finished. The folder old must be gone as well.
        waitFor(() -> !photo.exists() && "0".equals(text(main, R.id.txt_image)));
        assertFalse(old.exists());
        assertEquals(List.of("n.txt"), names(list));
        assertFalse(shown(main.findViewById(R.id.layout_choice)));

        delete(list, true, "n.txt");
        // n.txt is deleted for good, so the bin must end up holding only the two items deleted
        // before it.
        waitFor(() -> !note.exists() && names(list).isEmpty());
        main.findViewById(R.id.linear_bin).performClick();
        // The intent that the bin tile started is captured through the shadow and used to build
        // the bin screen by hand.
        Intent bin = shadowOf(main).getNextStartedActivity();
        RecycleBinActivity binScreen = Robolectric.buildActivity(RecycleBinActivity.class, bin).setup().get();
        settle();
        List<String> binned = names(binScreen.findViewById(R.id.list_data));
        // The bin's order is not checked, so the names are sorted before comparing.
        Collections.sort(binned);
        assertEquals(List.of("old", "p.jpg"), binned);
    }

    private static String read(File f) throws IOException {
        // Decodes the bytes with the platform's default charset.
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void copyPutsTheSelectionInTheFolderChosenInTheDialog() throws IOException {
        file("docs/a.txt", "hello");
        file("docs/sub/s.txt", "s");
        new File(root, "dest/inner").mkdirs();
        RecyclerView list = browse("docs");
        row(list, "a.txt").performLongClick();
        row(list, "sub").performClick();
        choose(popup(main.findViewById(R.id.img_moreChoice)), R.id.copy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Copy to", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // Tapping internal storage opens its root in the dialog's folder list.
        dialog.findViewById(R.id.layout_internal).performClick();
        RecyclerView folders = dialog.findViewById(R.id.list_data);
        RecyclerView path = dialog.findViewById(R.id.list_path);
        row(folders, "dest").performClick();
        row(folders, "inner").performClick();
        // inner is empty, so the list shows nothing, while the path bar shows one crumb per level,
        // each ending in " >" except the last.
        assertTrue(names(folders).isEmpty());
        assertEquals(List.of(main.getString(R.string.internal_storage) + " >", "dest >", "inner"), pathBar(path));
        // Tapping the crumb at index 1, "dest >", goes back to dest, so the copy target is dest
        // and not inner.
        rows(path).get(1).performClick();
        assertEquals(List.of("inner"), names(folders));
        dialog.findViewById(R.id.txt_ok).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        List<String> percents = new ArrayList<>();
        ((TextView) progress.findViewById(R.id.txt_percent)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence t, int start, int count, int after) { }
            public void onTextChanged(CharSequence t, int start, int before, int count) { }
            public void afterTextChanged(Editable t) {
                percents.add(t.toString());
            }
        });
        waitFor(() -> !progress.isShowing());
        settle();
        // With two items selected, two updates were seen, both "100%".
        assertEquals(List.of("100%", "100%"), percents);
        assertEquals("hello", read(new File(root, "dest/a.txt")));
        assertEquals("s", read(new File(root, "dest/sub/s.txt")));
        // Copying leaves the sources in place, and the browse list still shows both.
        assertEquals(List.of("a.txt", "sub"), names(list));
        assertFalse(shown(main.findViewById(R.id.layout_choice)));

        row(list, "a.txt").performLongClick();
        choose(popup(main.findViewById(R.id.img_moreChoice)), R.id.copy);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_internal).performClick();
        // A new copy dialog starts again at the root of internal storage, with only that crumb in
        // the path bar, so the last folder chosen is not kept.
        assertEquals(List.of(main.getString(R.string.internal_storage)), pathBar(ShadowDialog.getLatestDialog().findViewById(R.id.list_path)));
    }

    @Test
    public void moveTakesTheSelectionToTheChosenFolder() throws IOException {
        file("docs/a.txt", "hello");
        file("docs/sub/s.txt", "s");
        new File(root, "dest").mkdirs();
        RecyclerView list = browse("docs");
        row(list, "a.txt").performLongClick();
        // The long press starts the selection, and select all then takes in sub as well.
        main.findViewById(R.id.img_allChoice).performClick();
        choose(popup(main.findViewById(R.id.img_moreChoice)), R.id.move);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Move to", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.findViewById(R.id.layout_internal).performClick();
        row(dialog.findViewById(R.id.list_data), "dest").performClick();
        dialog.findViewById(R.id.txt_ok).performClick();
        waitFor(() -> names(list).isEmpty());
        assertEquals("hello", read(new File(root, "dest/a.txt")));
        assertEquals("s", read(new File(root, "dest/sub/s.txt")));
        // Both sources are gone and no .RecycleBin folder was made, so the move does not pass
        // through the bin. The now empty folder shows its result text.
        assertFalse(new File(root, "docs/a.txt").exists() || new File(root, "docs/sub").exists());
        assertFalse(new File(root, ".RecycleBin").exists());
        assertTrue(shown(main.findViewById(R.id.txt_result)));
        assertFalse(shown(main.findViewById(R.id.layout_choice)));
    }

    @Test
    public void renameKeepsTheExtensionAndRefusesBlankOrLongNames() {
        File photo = file("docs/photo.JPG", "p");
        new File(root, "docs/v1.2").mkdirs();
        RecyclerView list = browse("docs");
        row(list, "photo.JPG").performLongClick();
        choose(popup(main.findViewById(R.id.img_moreChoice)), R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_inputName);
        // The name is prefilled with its extension in lower case, so "photo.JPG" shows as
        // "photo.jpg".
        assertEquals("photo.jpg", name.getText().toString());

        // The part before ".jpg" is blank here, so the dialog refuses it with enter_firstName.
        name.setText("  .jpg");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(main.getString(R.string.enter_firstName), name.getError().toString());
        // The base name here is 31 characters long, and it is refused with message_length. The
        // dialog stays open and the file is left untouched.
        name.setText("a234567890b234567890c234567890d.jpg");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(main.getString(R.string.message_length), name.getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(photo.exists());

        // The typed ".png" is not used: the file keeps its own extension in lower case and becomes
        // holiday.jpg.
        name.setText("holiday.png");
        dialog.findViewById(R.id.btn_ok).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(photo.exists());
        assertTrue(new File(root, "docs/holiday.jpg").exists());
        assertEquals(List.of("holiday.jpg", "v1.2"), names(list));
        assertFalse(shown(main.findViewById(R.id.layout_choice)));

        // A folder's name has no extension, so a dot in it stays.
        row(list, "v1.2").performLongClick();
        choose(popup(main.findViewById(R.id.img_moreChoice)), R.id.rename);
        dialog = ShadowDialog.getLatestDialog();
        name = dialog.findViewById(R.id.edt_inputName);
        assertEquals("v1.2", name.getText().toString());
        name.setText("v2.0");
        dialog.findViewById(R.id.btn_ok).performClick();
        settle();
        assertTrue(new File(root, "docs/v2.0").isDirectory());
    }

    @Test
    public void infoShowsTheItemAndShareSendsAllSelected() {
        File a = file("docs/a.txt", "hello");
        File b = file("docs/b.txt", "b");
        // This time in epoch milliseconds falls in 2020 in every time zone, so the date text shown
        // must contain "2020". "5 B" is the length of "hello".
        a.setLastModified(1_600_000_000_000L);
        RecyclerView list = browse("docs");
        row(list, "a.txt").performLongClick();
        choose(popup(main.findViewById(R.id.img_moreChoice)), R.id.info);
        Dialog info = ShadowDialog.getLatestDialog();
        List<String> shownTexts = texts(info.getWindow().getDecorView());
        assertTrue(shownTexts.contains("a.txt"));
        assertTrue(shownTexts.contains(a.getPath()));
        assertTrue(shownTexts.contains("5 B"));
        assertTrue(shownTexts.toString(), shownTexts.stream().anyMatch(t -> t.contains("2020")));
        info.findViewById(R.id.txt_ok_info).performClick();

        row(list, "b.txt").performClick();
        choose(popup(main.findViewById(R.id.img_moreChoice)), R.id.share);
        Intent share = shadowOf(main).getNextStartedActivity();
        // Share sends both selected files in one ACTION_SEND_MULTIPLE intent as file URIs, a
        // before b, as they were selected.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(List.of(Uri.fromFile(a), Uri.fromFile(b)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Reads the colour of the first ForegroundColorSpan in the item's title. The current sort is
     * shown in color_sort_choice and the others in color_sort_no.
     */
    private int colour(ListView menu, int id) {
        Spanned title = (Spanned) ((MenuItem) menu.getAdapter().getItem(indexOf(menu, id))).getTitle();
        return title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void sortByDateOrNameIsStoredReordersTheListAndMarksTheChoice() {
        // a.txt is older than b.txt, so sorting by name gives a then b, and sorting by date puts
        // the newer b first.
        file("docs/a.txt", "a").setLastModified(1_000_000_000_000L);
        file("docs/b.txt", "b").setLastModified(1_500_000_000_000L);
        RecyclerView list = browse("docs");
        int active = main.getColor(R.color.color_sort_choice);
        assertEquals(List.of("a.txt", "b.txt"), names(list));
        ListView menu = popup(main.findViewById(R.id.img_sort));
        assertEquals(active, colour(menu, R.id.sort_name));
        choose(menu, R.id.sort_date);
        settle();
        assertEquals(List.of("b.txt", "a.txt"), names(list));
        // The menu is opened again to check that the date entry is now the one marked.
        menu = popup(main.findViewById(R.id.img_sort));
        assertEquals(active, colour(menu, R.id.sort_date));
        assertEquals(main.getColor(R.color.color_sort_no), colour(menu, R.id.sort_name));
        choose(menu, R.id.sort_name);
        settle();
        assertEquals(List.of("a.txt", "b.txt"), names(list));
    }

    @Test
    public void imageScreenActsOnTheImagesOfTheSelectedFolders() {
        File a = file("Camera/a.jpg", "a");
        File b = file("Shots/b.jpg", "b");
        new File(root, "dest").mkdirs();
        main = startMain();
        main.findViewById(R.id.img_image).performClick();
        settle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag(ImagesFragment.class.getName())
                .getView().findViewById(R.id.list_data);
        // The image screen lists one row per folder that holds images.
        assertEquals(List.of("Camera", "Shots"), names(list));
        row(list, "Camera").performLongClick();
        // A folder selected on the image screen offers only move, copy and info, in that order.
        assertEquals(List.of(R.id.move, R.id.copy, R.id.info), more());
        choose(popup(main.findViewById(R.id.img_moreChoice)), R.id.copy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_internal).performClick();
        row(dialog.findViewById(R.id.list_data), "dest").performClick();
        dialog.findViewById(R.id.txt_ok).performClick();
        // Copying Camera's image into dest raises the image count from 2 to "3" and leaves a.jpg
        // in place.
        waitFor(() -> "3".equals(text(main, R.id.txt_image)));
        assertTrue(new File(root, "dest/a.jpg").isFile() && a.exists());
        // dest now holds an image, so it is listed as a folder between Camera and Shots.
        assertEquals(List.of("Camera", "dest", "Shots"), names(list));

        delete(list, false, "Shots");
        waitFor(() -> "2".equals(text(main, R.id.txt_image)));
        assertFalse(b.exists());
        // Deleting Shots to the bin takes its image to .RecycleBin/.file/Shots/b.jpg and lowers
        // the count to 2.
        assertTrue(new File(root, ".RecycleBin/.file/Shots/b.jpg").exists());
        assertEquals(List.of("Camera", "dest"), names(list));
    }
}
