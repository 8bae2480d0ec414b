/*
 * Robolectric tests that start the app through App.launch, cast the result to MainActivity, and
 * check what the user sees and what each drawer item does: the start list of regions, Home, Share,
 * Other, About and the double Back to exit. Before each test, a fresh activity and its drawer menu
 * are stored in the two fields. Time is moved only by idle and drawFrames. Toasts, dialogs and
 * started intents are read back through Robolectric shadows.
 */
package com.welroro.worldcountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.CustomDialog;
import app.ui.regions.CountryListFragment;

import com.google.android.material.navigation.NavigationView;
import com.welroro.worldcountry.activities.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers fix a 360x800 dp screen, because getChildCount on a RecyclerView counts only the
 * rows that are laid out, so a smaller screen could show fewer than five regions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {

    MainActivity activity;
    /**
     * performIdentifierAction on this menu runs the activity's item handling as a tap on the item
     * would.
     */
    Menu drawer;

    @Before
    public void start() throws Exception {
        activity = (MainActivity) App.launch();
        drawer = ((NavigationView) activity.findViewById(R.id.nvMain)).getMenu();
    }

    /**
     * Runs every main-looper task that falls due within the given time, so Handler delays, toast
     * timers and animations move forward.
     */
    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Draws the window frame by frame, as the screen would, so that the drawer's slide runs.
     */
    void drawFrames(long millis) {
        View window = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws when a side is zero, so the decor view must already be laid
        // out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Draws one frame per 16 ms step, so 1000 ms gives 63 draws, at 0 through 992, each
        // letting the drawer's slide advance.
        for (long frame = 0; frame < millis; frame += 16) {
            idle(16);
            window.draw(canvas);
        }
    }

    @Test
    public void startShowsTheFiveRegionsUnderHome() {
        assertEquals("Home", activity.toolbar.getTitle().toString());
        assertNotNull("drawer toggle", activity.toolbar.getNavigationIcon());
        // Looks up rvMain inside flMain, so the list checked is the one hosted in the fragment
        // container.
        RecyclerView list = activity.findViewById(R.id.flMain).findViewById(R.id.rvMain);
        String[] regions = {"Africa", "Americas", "Asia", "Europe", "Oceania"};
        assertEquals(regions.length, list.getChildCount());
        for (int i = 0; i < regions.length; i++) {
            assertEquals(regions[i], ((TextView) list.getChildAt(i).findViewById(R.id.tvData)).getText().toString());
        }
    }

    @Test
    public void homePutsAFreshListAndClosesTheDrawer() {
        // Kept so that the test can later prove Home swapped in a new fragment rather than keeping
        // this one.
        Fragment before = activity.getSupportFragmentManager().findFragmentById(R.id.flMain);
        // The drawer opens without animation and the title is changed, so the later checks show
        // that Home closed the drawer and reset the title.
        activity.drawerLayout.openDrawer(Gravity.START, false);
        activity.toolbar.setTitle("Elsewhere");
        drawer.performIdentifierAction(R.id.home, 0);
        // Closing the drawer animates, so isDrawerOpen stays true until frames are drawn.
        drawFrames(1000);
        Fragment after = activity.getSupportFragmentManager().findFragmentById(R.id.flMain);
        assertTrue(after instanceof CountryListFragment);
        assertNotSame(before, after);
        assertEquals("Home", activity.toolbar.getTitle().toString());
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void shareStartsAChooserWithTheShareText() {
        drawer.performIdentifierAction(R.id.share, 0);
        // getNextStartedActivity returns the intent the activity started and removes it from the
        // shadow's queue.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.url_share), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherViewsTheStoreAddress() {
        drawer.performIdentifierAction(R.id.other, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.ps)), view.getData());
    }

    @Test
    public void aboutShowsAnimatedAndOkClosesAfterTheHideAnimation() {
        drawer.performIdentifierAction(R.id.about, 0);
        // The cast assumes that About shows a CustomDialog as the latest dialog.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(dialog.showAnimation, dialog.contentView.getAnimation());
        assertEquals(activity.getString(R.string.about), dialog.titleView.getText().toString());
        assertEquals(activity.getString(R.string.about_content), dialog.messageView.getText().toString());
        assertEquals("OK", dialog.positiveButton.getText().toString());
        // Gives the show animation 500 ms to run before OK is tapped.
        idle(500);

        dialog.positiveButton.performClick();
        assertSame(dialog.hideAnimation, dialog.contentView.getAnimation());
        // The dialog stays open while the hide animation runs.
        assertTrue("closes only when the hide animation ends", dialog.isShowing());
        idle(500);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2100 ms goes past the two-second window, so the next press counts as a new first press
        // and only shows the toast again.
        idle(2100);
        activity.onBackPressed();
        assertFalse("the first press has expired", activity.isFinishing());
        // This press comes 1000 ms after the one before, inside the window, so it finishes the
        // activity.
        idle(1000);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
