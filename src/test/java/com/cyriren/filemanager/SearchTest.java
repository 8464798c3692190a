/*
 * Drives the search flow end to end through MainActivity. Each test writes files under the test
 * storage, taps the search icon to show the search bar, then calls search, which types the key,
 * fires the keyboard's search action and returns the view of the FragmentSearch found by its
 * class-name tag. The tests then read that screen's header, count, result text and rows to check
 * what the search covers: all storage, the open folder, or the open image folder after a delete. A
 * blank key is also checked: it adds no search screen.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.filemanager.fragment.FragmentSearch;
import com.cyriren.filemanager.fragment.ImagesFragment;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTest extends AppTest {
    @Test
    public void searchWithNoScreenOpenListsEveryMatchingFileWithTheKeyHighlighted() {
        File cat = file("DCIM/Cat.jpg", "x");
        File myCat = file("Docs/my cat.txt", "x");
        file("Docs/dog.txt", "x");
        MainActivity main = startMain();
        main.findViewById(R.id.img_search).performClick();
        assertTrue(shown(main.findViewById(R.id.layout_search)));
        // The search bar is expected to hide once a result screen is shown.
        View screen = search(main, "cat");

        assertFalse(shown(main.findViewById(R.id.layout_search)));
        assertEquals("Search: cat", text(screen, R.id.txt_keySearch));
        assertEquals("2 found", text(screen, R.id.txt_foundSearch));
        assertFalse(shown(screen.findViewById(R.id.txt_result)));
        Map<String, String> found = new HashMap<>();
        for (View row : rows(screen.findViewById(R.id.list_data))) {
            TextView name = row.findViewById(R.id.txt_nameFolder);
            Spanned spanned = (Spanned) name.getText();
            // Each name carries exactly one ForegroundColorSpan, and the text under it is kept as
            // the highlighted part.
            ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
            assertEquals(1, spans.length);
            // The map goes from the full name to its highlighted part, so "Cat.jpg" maps to "Cat":
            // the match ignores case, but the highlight keeps the file's own letters.
            found.put(name.getText().toString(), spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
            // On a search row, txt_date holds the file's full path, so each row must point at one
            // of the two matching files.
            assertTrue(text(row, R.id.txt_date).equals(cat.getPath()) || text(row, R.id.txt_date).equals(myCat.getPath()));
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("Cat.jpg", "Cat");
        expected.put("my cat.txt", "cat");
        // Comparing as maps ignores row order, and dog.txt, which has no match, must be absent.
        assertEquals(expected, found);
    }

    @Test
    public void searchOnAnOpenFolderListsOnlyItsMatches() {
        file("cat.txt", "x");
        file("Docs/cat2.txt", "x");
        file("Docs/dog.txt", "x");
        MainActivity main = startMain();
        main.findViewById(R.id.donut_progress).performClick();
        settle();
        RecyclerView browse = main.findViewById(R.id.list_data);
        // Every row is scanned and only the one named Docs is tapped, so the search that follows
        // starts inside Docs.
        for (View row : rows(browse)) if (text(row, R.id.txt_nameFolder).equals("Docs")) row.performClick();
        main.findViewById(R.id.img_search).performClick();
        View screen = search(main, "cat");
        // cat.txt at the root also matches but is left out, because the search stays within the
        // open folder.
        assertEquals(Arrays.asList("cat2.txt"), names(screen.findViewById(R.id.list_data)));
    }

    @Test
    public void searchInAnImageFolderAfterADeleteThereListsOnlyItsFiles() {
        for (String name : new String[]{"Camera/camera1.jpg", "Camera/camera2.jpg", "Shots/shots1.jpg", "Shots/shots2.jpg"}) file(name, "x");
        MainActivity main = startMain();
        // The folder of the last image found is the group the image screen builds last.
        List<String> images = DataSingleton.get(false).getFileMain().get(0).getFileImages();
        // The folder name is worked out here because which group is tapped depends on the order in
        // which the images are found.
        String folder = new File(images.get(images.size() - 1)).getParentFile().getName();
        main.findViewById(R.id.img_image).performClick();
        settle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag(ImagesFragment.class.getName()).getView().findViewById(R.id.list_data);
        row(list, folder).performClick();
        // A long press selects the first image in the open folder, and the confirm dialog's OK
        // deletes it.
        rows(list).get(0).performLongClick();
        main.findViewById(R.id.img_deleteChoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // Four images were made, so a count of "3" on the dashboard shows the delete has finished.
        waitFor(() -> ((TextView) main.findViewById(R.id.txt_image)).getText().toString().equals("3"));
        main.findViewById(R.id.img_search).performClick();
        List<String> found = names(search(main, "jpg").findViewById(R.id.list_data));
        assertFalse(found.isEmpty());
        // Each image file is named after its folder in lower case, for example camera1.jpg in
        // Camera, so this prefix shows that only the open folder's images were listed.
        for (String name : found) assertTrue(name, name.startsWith(folder.toLowerCase()));
    }

    @Test
    public void aBlankKeyIsRefusedAndNoMatchShowsTheResultText() {
        file("a.txt", "x");
        MainActivity main = startMain();
        main.findViewById(R.id.img_search).performClick();
        EditText field = main.findViewById(R.id.edt_search);
        field.setText("  ");
        // A key of spaces only must set enter_firstName as the field's error, and the lookup by
        // tag must then find no search fragment.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(main.getString(R.string.enter_firstName), field.getError().toString());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(FragmentSearch.class.getName()));

        // The search bar stays open after the refused key, so the same field is reused here.
        View screen = search(main, "zzz");
        assertEquals("0 found", text(screen, R.id.txt_foundSearch));
        assertTrue(shown(screen.findViewById(R.id.txt_result)));
        assertEquals(0, rows(screen.findViewById(R.id.list_data)).size());
    }

    /** Types the key and presses the keyboard's search action; returns the result screen. */
    private static View search(MainActivity main, String key) {
        EditText field = main.findViewById(R.id.edt_search);
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        return main.getSupportFragmentManager().findFragmentByTag(FragmentSearch.class.getName()).getView();
    }

    /**
     * Reads a TextView's text under the given parent as a plain String.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
