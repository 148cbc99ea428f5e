/*
 * Covers Home1Activity's category grid: opening a tile, a locked tile, the adult confirmation, the
 * interstitial every few visits, the rating prompt and the double back to exit. Visits are counted
 * in the UserAdd and UserFeedBack tables, read back with AppTest.query, and visit builds only the
 * category screen's create step so that the count moves.
 */
package com.obnoro.latest.telegram_group_link_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The category grid, opening a category, the rating prompt and the exit. */
public class HomeTest extends AppTest {

    /**
     * Grid positions; the adult tile at 16 is expected to open CatId 1.
     */
    private static final int NEWS = 0, ADULT = 16;

    /** Taps a tile and opens the category screen it starts, which counts the visit. */
    private static Intent visit(Home1Activity home, int position) {
        tapTile(home, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Home10Activity.class.getName(), intent.getComponent().getClassName());
        // Only create() runs, which is enough for the visit to be counted in the tables checked
        // below.
        Robolectric.buildActivity(Home10Activity.class, intent).create();
        return intent;
    }

    private static AlertDialog latestDialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void tilesShowTheirImagesAndOpenTheCategory() {
        Home1Activity home = startApp();
        GridView grid = home.findViewById(R.id.lv_home1);
        ImageView image = grid.getAdapter().getView(NEWS, null, grid).findViewById(R.id.iv_home_img);
        assertNotNull(image.getDrawable());

        Intent intent = visit(home, NEWS);
        assertEquals("2", intent.getStringExtra("CatId"));
        assertEquals("News", intent.getStringExtra("CatName"));
        assertEquals("0", intent.getStringExtra("IsHindi"));
    }

    @Test
    public void lockedTileDoesNothing() {
        // Locks the News category (_id 2) before the home loads, so the grid is built with the
        // lock in place.
        new Database(context()).getWritableDatabase().execSQL("update Category set IsLock = '1' where _id = 2");
        Home1Activity home = startApp();
        tapTile(home, NEWS);
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void adultCategoryAsksFirst() {
        Home1Activity home = startApp();
        tapTile(home, ADULT);
        assertNull(shadowOf(home).getNextStartedActivity());
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", shadowOf(home).getNextStartedActivity().getStringExtra("CatId"));
    }

    @Test
    public void thirdVisitOnShowsTheInterstitialWhoseCloseOpensTheCategory() {
        Home1Activity home = startApp();
        visit(home, NEWS);
        visit(home, NEWS);
        // Each visit adds one to UserAdd.CountNo: 2 after two visits, 3 after three.
        assertEquals("2", query("select CountNo from UserAdd"));
        visit(home, NEWS);
        assertEquals("3", query("select CountNo from UserAdd"));

        // The interstitial is shown and closed; its close opens the category and resets the count.
        Intent intent = visit(home, NEWS);
        assertEquals("2", intent.getStringExtra("CatId"));
        assertEquals("1", query("select CountNo from UserAdd"));

        // Shown once per load: at the count of 3 again, the next tap only asks to wait.
        visit(home, NEWS);
        // Two more visits take CountNo from 1 back to 3.
        visit(home, NEWS);
        tapTile(home, NEWS);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("wait a moment...Group Update...Check Internet!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingPromptAfterMoreThanThreeVisits() {
        Home1Activity home = startApp();
        // Three visits leave UserFeedBack's count at 3, not yet more than three, so the next start
        // shows no prompt.
        for (int i = 0; i < 3; i++) {
            visit(home, NEWS);
        }
        startApp();
        assertNull(ShadowDialog.getLatestDialog());

        visit(home, NEWS);
        // A fourth visit makes the count 4, more than three, so the next home shows the rating
        // dialog; declining it sets CountNo back to 0.
        startApp();
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("0", query("select CountNo from UserFeedBack"));
    }

    @Test
    public void rateUsOpensTheStoreAndStopsCounting() {
        Home1Activity home = startApp();
        // Four visits, so the next start shows the rating prompt.
        for (int i = 0; i < 4; i++) {
            visit(home, NEWS);
        }
        Home1Activity again = startApp();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent market = shadowOf(again).getNextStartedActivity();
        assertEquals("market://details?id=" + context().getPackageName(), market.getDataString());

        // After Rate Us, IsFeedBack is 1 and a further visit no longer adds to CountNo, which
        // stays 4.
        visit(again, NEWS);
        assertEquals("4", query("select CountNo from UserFeedBack"));
        assertEquals("1", query("select IsFeedBack from UserFeedBack"));
        // Clears the earlier dialog so that a null result means the prompt was not shown again.
        ShadowDialog.reset();
        startApp();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void secondBackWithinTwoSecondsReturnsToTheSplashWithExit() {
        Home1Activity home = startApp();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("EXIT", false));
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above the existing splash, which, rebuilt
        // with EXIT, finishes at once.
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(Robolectric.buildActivity(SplashScreenActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartOnlyToast() {
        Home1Activity home = startApp();
        home.onBackPressed();
        // Advancing the main looper 2.5 s puts the second press outside the two-second window, so
        // it starts nothing and the home stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        home.onBackPressed();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }
}
