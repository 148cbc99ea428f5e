package com.obnoro.latest.telegram_group_link_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.Test;

/**
 * The launcher opens the home screen and shows a tile per category of the asset database. Its
 * EXIT extra is tested where Home1Activity sends it (HomeTest).
 */
public class StartTest extends AppTest {

    @Test
    public void launcherOpensHomeWithEveryCategory() {
        Home1Activity home = startApp();
        GridView grid = home.findViewById(R.id.lv_home1);
        // The asset database holds 17 categories, with News first.
        assertEquals(17, grid.getAdapter().getCount());
        assertEquals("News", ((PgHome) grid.getAdapter().getItem(0)).GetName());
        // The screen shows the tiles: the grid is laid out with a height and tile views.
        assertTrue(grid.getHeight() > 0);
        assertTrue(grid.getChildCount() > 0);
    }
}
