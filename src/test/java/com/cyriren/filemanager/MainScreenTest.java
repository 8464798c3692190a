/*
 * Checks the dashboard's first start. The permission panel stays up until both storage permissions
 * are granted; then the category counters and storage figures fill in from the seeded files. The
 * test seeds files per category and one favourite before the activity starts. It answers the
 * permission request first with denials and then with grants, and waits for the document count
 * before reading the rest.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.cyriren.filemanager.bean.EventManager;
import com.cyriren.filemanager.model.DataSingleton;
import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class MainScreenTest extends AppTest {
    @Test
    public void dashboardAsksForStorageThenShowsTheCountsAndSpace() throws Exception {
        File a = file("DCIM/a.jpg", "x");
        file("DCIM/b.png", "x");
        file("Music/s.mp3", "x");
        file("Movies/v.mp4", "x");
        try (RandomAccessFile big = new RandomAccessFile(file("Movies/big.mkv", "x"), "rw")) {
            // Grows the file to 11 MiB so it is the one file counted as big; every other seed
            // holds a single character.
            big.setLength(11 * 1024 * 1024);
        }
        file("Download/app.apk", "x");
        file("Download/d.pdf", "x");
        // One favourite is stored before start, so the counter shows 1.
        EventManager.saveData(RuntimeEnvironment.getApplication(), "Favorite", Collections.singletonList(a.getPath()));
        // Free space is read before start and again after, and the shown value must match one of
        // them, since usable space may differ between the readings.
        String freeBefore = Utils.formatFileSize(root.getUsableSpace());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main.findViewById(R.id.layout_permission)));
        main.findViewById(R.id.txt_grant).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));

        // Denials keep the panel shown and leave DataSingleton without scanned data.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();
        assertTrue(shown(main.findViewById(R.id.layout_permission)));
        assertNull(DataSingleton.get(false).getFileMain());

        // Permission is granted before the second result is delivered, so the app's own checks
        // agree with the callback.
        grantStorage();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> text(main, R.id.txt_doc).equals("1"));
        assertFalse(shown(main.findViewById(R.id.layout_permission)));
        assertEquals("2", text(main, R.id.txt_image));
        assertEquals("1", text(main, R.id.txt_music));
        // Movies holds v.mp4 and big.mkv, so videos count 2 while big files count 1; Download
        // holds the apk and the pdf, giving 2.
        assertEquals("2", text(main, R.id.txt_videos));
        assertEquals("1", text(main, R.id.txt_big_file));
        assertEquals("1", text(main, R.id.txt_apps));
        assertEquals("2", text(main, R.id.txt_download));
        assertEquals("0", text(main, R.id.txt_recent));
        assertEquals("1", text(main, R.id.txt_favorite));

        assertEquals(Utils.formatFileSize(root.getTotalSpace()), text(main, R.id.txt_totalMemory));
        assertTrue(new HashSet<>(Arrays.asList(freeBefore, Utils.formatFileSize(root.getUsableSpace())))
                .contains(text(main, R.id.txt_data)));
        // Both SD card views are expected hidden; the navigation entry must be GONE, not merely
        // invisible.
        assertFalse(shown(main.findViewById(R.id.layout_sdCard)));
        assertEquals(View.GONE, main.findViewById(R.id.layout_sdCardNaviga).getVisibility());
    }
}
