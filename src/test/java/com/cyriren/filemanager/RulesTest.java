/*
 * Checks rules the app applies across screens. The scan classifies files by the extension of the
 * file name only, whatever its case or spaces. Favourites and recents are stored as path lists
 * that merge without repeats and read back intact with quotes and spaces. Lists follow the stored
 * SORT_BY preference. The recycle bin restores files and folders to where they were, while
 * permanent deletes leave nothing to restore. Helpers read paths out of StringSelect items, find
 * the fragment in the main container, and pick known names out of a list's row texts.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.filemanager.bean.EventManager;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.model.StringSelect;
import com.cyriren.filemanager.utils.FileCommand;
import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.view.MainActivity;
import com.cyriren.filemanager.view.PreViewImageActivity;
import com.cyriren.filemanager.view.RecycleBinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RulesTest extends AppTest {
    /**
     * The application context, used for the storage calls outside any activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void scanClassifiesEncodedPathsByTheirExtension() {
        // Names with spaces and an upper-case extension must still be classified.
        file("Music/my song.MP3", "x");
        file("DCIM/a b.jpg", "x");
        file("Movies/clip one.mp4", "x");
        file("Apps/my app.apk", "x");
        File pdf = file("Docs/report 1.pdf", "x");
        // A dot in a folder's name is no extension.
        file("shots.png/readme", "x");
        // Neither of these two files has an extension of its own, so they add to no count and
        // images stay at 1.
        file("v1.0/notes", "x");
        MainActivity main = startMain();
        assertEquals("1", text(main, R.id.txt_image));
        assertEquals("1", text(main, R.id.txt_music));
        assertEquals("1", text(main, R.id.txt_videos));
        assertEquals("1", text(main, R.id.txt_apps));
        // The PDF is the only document, so the first FileMain entry lists exactly its path.
        assertEquals(Collections.singletonList(pdf.getPath()), DataSingleton.get(false).getFileMain().get(0).getFileDocument());
    }

    @Test
    public void favouritesAndRecentsAreReadBackAndRawPathsClassified() {
        String img = file("DCIM/a b.JPG", "x").getPath();
        String odd = file("shots.png/readme", "x").getPath();
        String song = file("Music/it's \"new\".mp3", "x").getPath();
        // The two saves overlap on odd; reading back gives their union in first-seen order, img,
        // odd, song, with no repeat.
        EventManager.saveData(app, "Favorite", Arrays.asList(img, odd));
        EventManager.saveData(app, "Favorite", Arrays.asList(odd, song));
        // A repeat save drops the earlier entry, so song, img, song reads back as img, song.
        Utils.saveRecent(app, song);
        Utils.saveRecent(app, img);
        Utils.saveRecent(app, song);
        assertEquals(Arrays.asList(img, odd, song), paths(FileCommand.getDataCache(app, "Favorite")));
        assertEquals(Arrays.asList(img, song), paths(FileCommand.getDataCache(app, "Recent")));

        MainActivity main = startMain();
        assertEquals("3", text(main, R.id.txt_favorite));
        assertEquals("2", text(main, R.id.txt_recent));
        // A recent saved while the dashboard is up shows after settle, without a restart.
        Utils.saveRecent(app, odd);
        settle();
        assertEquals("3", text(main, R.id.txt_recent));
        main.findViewById(R.id.img_favorite).performClick();
        settle();
        RecyclerView list = top(main).getView().findViewById(R.id.listData);
        // The preview gets only the images, picked from raw paths.
        row(list, "a b.JPG").performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreViewImageActivity.class.getName(), preview.getComponent().getClassName());
        // Only img is an image: odd lives in a folder named like a .png, and the song isn't one.
        assertEquals(Collections.singletonList(img), preview.getStringArrayListExtra("LIST_DATA"));
    }

    @Test
    public void listsFollowTheStoredSortOrder() throws Exception {
        // Files go into the public Downloads folder listed by the download tile.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // Times rise by 100,000,000 ms per file, so a.txt is oldest, then C.txt, and b.txt is
        // newest.
        long time = 1_000_000_000_000L;
        for (String name : new String[] {"a.txt", "C.txt", "b.txt"}) {
            File f = new File(downloads, name);
            f.createNewFile();
            f.setLastModified(time += 100_000_000L);
        }
        // TYPE_DATE lists newest first: b, C, a.
        Utils.shared().setSharedPreference("SORT_BY", "TYPE_DATE");
        MainActivity main = startMain();
        main.findViewById(R.id.img_download).performClick();
        settle();
        RecyclerView list = top(main).getView().findViewById(R.id.list_data);
        // Filtering to the three names keeps other rows and texts out of the comparison.
        assertEquals(Arrays.asList("b.txt", "C.txt", "a.txt"), names(list, "a.txt", "b.txt", "C.txt"));
        // Sorting by name ignores case, giving a, b, C, whereas plain code-point order would put C
        // first.
        main.onMenuItemClick(new RoboMenuItem(R.id.sort_name));
        settle();
        assertEquals(Arrays.asList("a.txt", "b.txt", "C.txt"), names(list, "a.txt", "b.txt", "C.txt"));
    }

    @Test
    public void binnedFilesAndFoldersGoBackWhereTheyWereAndForGoodLeavesNoTrace() {
        File gone = file("Docs/gone.txt", "0");
        File doc = file("Docs/a b.txt", "1");
        File dir = new File(root, "Work Old/My Dir");
        File inDir = file("Work Old/My Dir/x.txt", "2");
        File deep = file("Work Old/My Dir/sub/y.txt", "3");
        MainActivity main = startMain();
        // The static flag sends gone.txt past the bin. It is cleared before the next call so the
        // other two go to the bin.
        MainActivity.isPermanentDelete = true;
        assertTrue(Utils.onRemoveMultiFile(Collections.singletonList(gone.getPath()), null));
        MainActivity.isPermanentDelete = false;
        assertTrue(Utils.onRemoveMultiFile(Arrays.asList(doc.getPath(), dir.getPath()), null));
        assertFalse(gone.exists() || doc.exists() || dir.exists());

        main.findViewById(R.id.linear_bin).performClick();
        RecycleBinActivity bin = Robolectric.buildActivity(RecycleBinActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = bin.findViewById(R.id.list_data);
        // gone.txt is among the names searched for, so its absence proves it never reached the
        // bin.
        List<String> shown = names(list, "gone.txt", "a b.txt", "My Dir");
        Collections.sort(shown);
        assertEquals(Arrays.asList("My Dir", "a b.txt"), shown);

        bin.findViewById(R.id.img_menu).performClick();
        bin.onMenuItemClick(new RoboMenuItem(R.id.restoreAll));
        waitFor(() -> shown(bin.findViewById(R.id.txt_result)));
        // Restore all recreates the folder, whose names both contain spaces, with its nested
        // subfolder; gone.txt does not come back.
        assertTrue(doc.exists() && inDir.exists() && deep.exists());
        assertFalse(gone.exists());
    }

    private static List<String> paths(List<StringSelect> items) {
        List<String> out = new ArrayList<>();
        for (StringSelect item : items) out.add(item.getmPath());
        return out;
    }

    private static Fragment top(MainActivity main) {
        // The fragment currently in the main container, whichever tile opened it.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Keeps only row texts that appear in among, in row order, so other texts in a row don't
     * interfere.
     */
    private static List<String> names(RecyclerView list, String... among) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            for (String text : texts(row)) if (Arrays.asList(among).contains(text)) out.add(text);
        }
        return out;
    }
}
