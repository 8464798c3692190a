/*
 * Tests the full-screen image preview on its own, built from an Intent with a path list under
 * LIST_DATA and a start index under KEY_POS. delete answers the delete dialog, sending the file to
 * the bin or away for good, then waits for loading to end and settles. swipeLeft fakes a drag
 * across the pager. The tests check which image is current after swipes and deletes, sharing
 * through a chooser, closing when the last image goes, the result listing every deleted path, and
 * surviving recreation.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyriren.filemanager.fragment.FragmentImageView;
import com.cyriren.filemanager.utils.Constants;
import com.cyriren.filemanager.view.PreViewImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PreviewTest extends AppTest {
    @Test
    public void opensAtTheTappedImageSwipesDeletesSharesAndReturnsTheDeleted() {
        File a = file("DCIM/a.jpg", "1");
        File b = file("DCIM/b.jpg", "2");
        File c = file("DCIM/c.jpg", "3");
        // Starts at index 1, so b.jpg is current.
        PreViewImageActivity preview = open(1, a, b, c);
        assertEquals("b.jpg", text(preview, R.id.txt_nameFile));
        boolean pageShown = false;
        // At least one image page fragment must be visible, not only the title text.
        for (Fragment f : preview.getSupportFragmentManager().getFragments()) {
            pageShown |= f instanceof FragmentImageView && f.isVisible();
        }
        assertTrue(pageShown);

        swipeLeft(preview.findViewById(R.id.viewpager));
        assertEquals("c.jpg", text(preview, R.id.txt_nameFile));
        // Deleting c.jpg, the last in the list, steps back to b.jpg.
        delete(preview, false);
        assertFalse(c.exists());
        assertTrue(new File(root, ".RecycleBin/.file/DCIM/c.jpg").exists());
        assertEquals("b.jpg", text(preview, R.id.txt_nameFile));
        // Deleting for good leaves nothing in the bin, and the current image steps back to a.jpg.
        delete(preview, true);
        assertFalse(b.exists());
        assertFalse(new File(root, ".RecycleBin/.file/DCIM/b.jpg").exists());
        assertEquals("a.jpg", text(preview, R.id.txt_nameFile));

        preview.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share sends the current file as a file Uri, wrapped in a chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(a), send.getParcelableExtra(Intent.EXTRA_STREAM));

        preview.findViewById(R.id.img_back).performClick();
        assertTrue(preview.isFinishing());
        // Back finishes with CODE_RESULT and lists the deleted paths in deletion order: c, then b.
        assertEquals(Constants.CODE_RESULT, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList(c.getPath(), b.getPath()),
                shadowOf(preview).getResultIntent().getStringArrayListExtra("LIST_DATA"));
    }

    @Test
    public void deletingMovesOnToTheNextAndTheLastImageClosesTheScreen() {
        File a = file("DCIM/a.jpg", "1");
        File b = file("DCIM/b.jpg", "2");
        PreViewImageActivity preview = open(0, a, b);
        // Deleting the first image shows the next one; deleting the only one left finishes the
        // activity, still reporting both deletions.
        delete(preview, false);
        assertEquals("b.jpg", text(preview, R.id.txt_nameFile));
        assertFalse(preview.isFinishing());
        delete(preview, false);
        assertTrue(preview.isFinishing());
        assertEquals(Arrays.asList(a.getPath(), b.getPath()),
                shadowOf(preview).getResultIntent().getStringArrayListExtra("LIST_DATA"));
    }

    @Test
    public void aRecreatedPreviewShowsTheSameImage() {
        File a = file("DCIM/a.jpg", "1");
        // recreate rebuilds the activity as on a configuration change, and the same image must
        // come back.
        PreViewImageActivity preview = Robolectric.buildActivity(PreViewImageActivity.class, intent(0, a)).setup().recreate().get();
        assertEquals("a.jpg", text(preview, R.id.txt_nameFile));
    }

    /**
     * Paths keep the given order, and pos indexes into that list.
     */
    private static Intent intent(int pos, File... images) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : images) paths.add(f.getPath());
        return new Intent(RuntimeEnvironment.getApplication(), PreViewImageActivity.class)
                .putStringArrayListExtra("LIST_DATA", paths).putExtra("KEY_POS", pos);
    }

    private static PreViewImageActivity open(int pos, File... images) {
        return Robolectric.buildActivity(PreViewImageActivity.class, intent(pos, images)).setup().get();
    }

    private static void delete(PreViewImageActivity preview, boolean forGood) {
        preview.findViewById(R.id.img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (forGood) dialog.findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.txt_ok).performClick();
        // The wait covers the deletion itself; settle then lets the page change that follows it
        // run.
        waitFor(() -> !preview.isShowLoading());
        settle();
    }

    /**
     * Sends a down event at x=300, ten moves 25 px apart at 10 ms steps (the tenth at x=50), and
     * an up event at x=50 after 110 ms. That is a 250 px leftward drag, which flips the pager to
     * the next page.
     */
    private static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        // Touches run along the vertical middle of the pager.
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 25, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, y, 0));
        settle();
    }
}
