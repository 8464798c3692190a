/*
 * Checks the navigation drawer of MainActivity and what its entries do. It covers opening and
 * closing by the menu button or a horizontal swipe, and the burger or arrow icon state following
 * the drawer. It also covers Home clearing the screens, Internal storage opening browsing at the
 * root, the policy page, the share, rate and more-apps intents, and the exit confirmation on back.
 * Drawer motion is animated, so openDrawer and swipe end with frames. frames steps the main looper
 * in 16 ms slices and draws the decor view each time, so the slide and the icon animation reach
 * their end. Started intents are read back from Robolectric's record rather than launched.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.cyriren.filemanager.fragment.FragmentBrowseFile;
import com.cyriren.filemanager.utils.Constants;
import com.cyriren.filemanager.view.MainActivity;
import com.cyriren.filemanager.view.PolicyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class DrawerTest extends AppTest {
    @Test
    public void menuButtonAndSwipeOpenAndCloseTheDrawer() {
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        MaterialMenuView button = main.findViewById(R.id.material_menu_button);
        openDrawer(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The icon reaches the arrow state only once the open animation has run through the
        // frames.
        assertEquals(MaterialMenuDrawable.IconState.ARROW, button.getIconState());
        // The same button closes the drawer, and the icon returns to the burger.
        button.performClick();
        frames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(MaterialMenuDrawable.IconState.BURGER, button.getIconState());

        // A drag from x=1 starts at the left edge, where the drawer catches swipes, and pulling to
        // 400 opens it. The reverse drag closes it.
        swipe(main, 1, 400);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(MaterialMenuDrawable.IconState.ARROW, button.getIconState());
        swipe(main, 400, 1);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(MaterialMenuDrawable.IconState.BURGER, button.getIconState());
    }

    @Test
    public void homeRemovesTheOpenScreens() {
        file("DCIM/a.jpg", "x");
        MainActivity main = startMain();
        main.findViewById(R.id.img_image).performClick();
        settle();
        main.findViewById(R.id.img_favorite).performClick();
        settle();
        // The images screen and the favorites screen are both added, so two fragments are present.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        openDrawer(main);
        // Home removes every fragment, so the dashboard's icons are shown again.
        main.findViewById(R.id.layout_home).performClick();
        frames(main);
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(shown(main.findViewById(R.id.img_image)));
    }

    @Test
    public void internalStorageOpensBrowsingAtTheRoot() {
        file("Notes/a.txt", "x");
        MainActivity main = startMain();
        openDrawer(main);
        main.findViewById(R.id.layout_internal).performClick();
        frames(main);
        // The container's current fragment must be the browse screen opened at the root.
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(top instanceof FragmentBrowseFile);
        RecyclerView list = top.getView().findViewById(R.id.list_data);
        // rows() lays the list out so texts can find the row texts.
        rows(list);
        assertTrue(texts(list).contains("Notes"));
    }

    @Test
    public void policyPageLoadsItsAddressAndBackReturns() {
        MainActivity main = startMain();
        openDrawer(main);
        main.findViewById(R.id.layout_policy).performClick();
        frames(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is used to build the policy activity, as the system would when
        // starting it.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        assertEquals("http://app-vendor.example/policy/privacy-policy.html", shadowOf(web).getLastLoadedUrl());
        policy.findViewById(R.id.img_back).performClick();
        // The back icon finishes the policy activity.
        assertTrue(policy.isFinishing());
    }

    @Test
    public void shareRateAndMoreAppsStartTheirIntents() {
        MainActivity main = startMain();
        openDrawer(main);
        main.findViewById(R.id.layout_share).performClick();
        // Each intent is read right after its click because getNextStartedActivity takes the
        // oldest one not yet read.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Constants.LINK_SHARE_APP, share.getStringExtra(Intent.EXTRA_TEXT));
        // settle between clicks lets each click's posted work finish before the next.
        settle();
        main.findViewById(R.id.layout_rate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the same app link that sharing puts in its text.
        assertEquals(Constants.LINK_SHARE_APP, rate.getDataString());
        settle();
        main.findViewById(R.id.layout_moreApp).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the host of the more-apps address is checked.
        assertEquals("play.google.com", more.getData().getHost());
        settle();
    }

    @Test
    public void backOnTheDashboardAsksBeforeExiting() {
        file("DCIM/a.jpg", "x");
        MainActivity main = startMain();
        main.findViewById(R.id.img_image).performClick();
        settle();
        // Back from the images screen closes it without asking. The exit dialog appears only on a
        // back pressed on the bare dashboard.
        main.onBackPressed();
        settle();
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
        assertNull(exitDialog());

        main.onBackPressed();
        AlertDialog dialog = exitDialog();
        // The negative button dismisses the dialog and keeps the activity; the positive button
        // finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(main.isFinishing());
    }

    private static AlertDialog exitDialog() {
        AlertDialog found = null;
        // getShownDialogs returns dialogs shown earlier too, so the last one still showing wins.
        // The exact class check excludes subclasses; the result is null when none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getClass() == AlertDialog.class && d.isShowing()) found = (AlertDialog) d;
        }
        return found;
    }

    private static void openDrawer(MainActivity main) {
        main.findViewById(R.id.material_menu_button).performClick();
        frames(main);
    }

    /** Drags a finger across the drawer layout from fromX to toX. */
    private static void swipe(Activity activity, float fromX, float toX) {
        View drawer = activity.findViewById(R.id.drawer_layout);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at fromX, y=400. Ten moves follow, 10 ms apart, in equal steps;
        // from 1 to 400 they land at 40.9, 80.8 and so on up to 400. Lifting comes at 110 ms.
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        for (int i = 1; i <= 10; i++) {
            drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 400, 0));
        }
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, 400, 0));
        frames(activity);
    }

    /** Draws the screen frame by frame, as the display does, so the drawer's slide runs to its end. */
    private static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the activity must be laid out with a nonzero
        // width and height, or createBitmap throws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about 960 ms of animation time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        settle();
    }
}
