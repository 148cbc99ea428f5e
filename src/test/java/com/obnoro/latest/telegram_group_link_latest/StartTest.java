package com.obnoro.latest.telegram_group_link_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the launcher opens the home screen with one tile per category of the asset database. */
public class StartTest extends AppTest {

    @Test
    public void launcherOpensHomeWithEveryCategory() {
        Home1Activity home = startApp();
        GridView grid = home.findViewById(R.id.lv_home1);
        assertEquals(17, grid.getAdapter().getCount());
        assertEquals("News", ((PgHome) grid.getAdapter().getItem(0)).GetName());
    }

    @Test
    public void exitExtraFinishesTheSplash() {
        Intent exit = new Intent().putExtra("EXIT", true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, exit).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
