/*
 * Checks that watching the rewarded video copies into the local stories table only the service's
 * stories after the newest one stored. watch runs the screen's lifecycle by hand, so the wait and
 * watch panels can be checked before and after it becomes visible.
 */
package com.obnoro.latest.telegram_group_link_latest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The rewarded video downloads the stories newer than the local newest. */
public class GetNewGroupTest extends AppTest {

    /** Opens Get New Group from the drawer and watches the video once it has loaded. */
    private static GetNewGroupActivity watch() {
        Home1Activity home = startApp();
        menu(home).performIdentifierAction(R.id.nav_GetNewStory, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Only create() has run here, so the panel states below are those before start and resume.
        ActivityController<GetNewGroupActivity> controller = Robolectric.buildActivity(GetNewGroupActivity.class, intent).create();
        GetNewGroupActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.l_wait).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.l_watch_video).getVisibility());

        // The watch panel is expected to appear only once the lifecycle reaches visible.
        controller.start().resume().visible();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.l_watch_video).getVisibility());
        screen.findViewById(R.id.watch_video).performClick();
        // idle delivers the download task's result to the main thread before the toast and the
        // table are read.
        idle();
        assertEquals("New Group Links Download Successfully", ShadowToast.getTextOfLatestToast());
        return screen;
    }

    @Test
    public void watchingAddsOnlyTheStoriesNewerThanTheLocalNewest() {
        SERVICE.addStory("9", "first", "one");
        SERVICE.addStory("9", "second", "two");
        watch();
        assertEquals("2", query("select count(*) from stories"));

        // addStory takes category, title and text, as the query below reads them back in the order
        // 12|three|third for the third row.
        SERVICE.addStory("12", "third", "three");
        GetNewGroupActivity screen = watch();
        assertEquals("3", query("select count(*) from stories"));
        assertEquals("12|three|third", query("select cat_id || '|' || full_story || '|' || story_title from stories where _id = 3"));

        // The next video shows on the same screen, and asks from the new newest.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.l_watch_video).getVisibility());
        screen.findViewById(R.id.watch_video).performClick();
        idle();
        // A further watch with nothing newer on the service leaves the count at 3.
        assertEquals("3", query("select count(*) from stories"));
    }
}
