/*
 * Drives the category list (Home10Activity), a group's screen (Home20Activity) and the add form
 * (AddGroupActivity) against the groups held in the local LinkService. addNews seeds groups with
 * rising sort_id, the screens are reached from the home as a user would, and checks read the grid
 * adapter, started intents, toasts and what the service stored. failedCallSaysSo swaps
 * HttpHandler's static URL for a closed port and restores it in finally.
 */
package com.obnoro.latest.telegram_group_link_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** The group list, the group's own screen and the add form, against the service stand-in. */
public class GroupsTest extends AppTest {

    private static final int NEWS = 0;
    /**
     * Language spinner positions; the assertions below tie ENGLISH to LangId 4 and HINDI to LangId
     * 2, while NONE is expected to show no group.
     */
    private static final int ENGLISH = 1, NONE = 2, HINDI = 3;

    /** Stores {@code count} News groups named {@code prefix1..}, sort_id following those already stored. */
    private static void addNews(String prefix, int count, String langId) {
        for (int i = 1; i <= count; i++) {
            // sort_id is the count of stored groups plus one, so it keeps rising across calls: 12
            // English then 3 Hindi groups give english1 sort_id 1 and hindi3 sort_id 15, the
            // highest.
            SERVICE.addGroup("2", prefix + i, "http://127.0.0.1:1/" + prefix + i,
                    Integer.toString(SERVICE.groups.size() + 1), langId);
        }
    }

    private static Home10Activity openNews() {
        Home1Activity home = startApp();
        tapTile(home, NEWS);
        return follow(home, Home10Activity.class);
    }

    private static GridView list(Home10Activity screen) {
        return screen.findViewById(R.id.lv_home10);
    }

    private static String name(Home10Activity screen, int position) {
        return ((PgHome) list(screen).getAdapter().getItem(position)).GetName();
    }

    private static void scrollToEnd(Home10Activity screen) {
        // Selecting the last row is expected to make the screen fetch its next page; idle then
        // delivers that page.
        list(screen).setSelection(list(screen).getCount() - 1);
        idle();
    }

    @Test
    public void listPagesFiltersRefreshesAndLeadsOn() {
        addNews("english", 12, "4");
        addNews("hindi", 3, "2");
        Home10Activity screen = openNews();
        assertEquals("News", ((TextView) screen.findViewById(R.id.Cate_name)).getText().toString());
        assertEquals(R.drawable.c2, shadowOf(((ImageView) screen.findViewById(R.id.img_bg_group_list)).getDrawable()).getCreatedFromResId());
        // Of 15 stored groups only 10 show at first, highest sort_id first, so hindi3 (sort_id 15)
        // leads.
        assertEquals(10, list(screen).getCount());
        assertEquals("hindi3", name(screen, 0));

        scrollToEnd(screen);
        // The second page adds the other five, ending with english1, whose sort_id is 1.
        assertEquals(15, list(screen).getCount());
        assertEquals("english1", name(screen, 14));

        ((Spinner) screen.findViewById(R.id.drp_cate)).setSelection(NONE);
        idle();
        assertEquals(0, list(screen).getChildCount());
        ((Spinner) screen.findViewById(R.id.drp_cate)).setSelection(HINDI);
        idle();
        // The Hindi filter keeps just the three groups stored with LangId 2.
        assertEquals(3, list(screen).getCount());

        addNews("newest", 1, "2");
        // After onRefresh the Hindi filter still holds and the list is reloaded, so newest1
        // (sort_id 16, LangId 2) comes first and hindi1 last.
        screen.onRefresh();
        idle();
        assertEquals(4, list(screen).getCount());
        assertEquals("newest1", name(screen, 0));
        assertEquals("hindi1", name(screen, 3));

        GridView grid = list(screen);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Home20Activity.class.getName(), open.getComponent().getClassName());
        // GroupId 16 matches newest1, the sixteenth group stored, and CatId 2 is the News
        // category.
        assertEquals("16", open.getStringExtra("GroupId"));
        assertEquals("2", open.getStringExtra("CatId"));

        screen.findViewById(R.id.img_add_group).performClick();
        assertEquals(AddGroupActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.img_back_arrow).performClick();
        assertEquals(Home1Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagingStopsAfterAShortPage() {
        // Fourteen groups make a full page of ten and a short second page of four.
        addNews("first", 14, "4");
        Home10Activity screen = openNews();
        scrollToEnd(screen);
        assertEquals(14, list(screen).getCount());

        addNews("later", 10, "4");
        scrollToEnd(screen);
        // After a page shorter than ten, a further scroll to the end is expected to add nothing,
        // even with ten more groups now stored.
        assertEquals(14, list(screen).getCount());
    }

    @Test
    public void failedCallSaysSo() throws Exception {
        // The field is static and shared by every test in the run, so it is swapped by reflection
        // and put back in finally even when an assertion fails.
        Field url = HttpHandler.class.getDeclaredField("URL");
        url.setAccessible(true);
        Object service = url.get(null);
        // Nothing listens on loopback port 1, so both the list load and the add call are expected
        // to fail.
        url.set(null, "http://127.0.0.1:1/WebService1.asmx");
        try {
            openNews();
            assertEquals("Something Wrong..Try after some time", ShadowToast.getTextOfLatestToast());
            submit(openAddForm(), "My News", "https://t.me/joinchat/AbC");
            assertEquals("Try after some time", ShadowToast.getTextOfLatestToast());
        } finally {
            url.set(null, service);
        }
    }

    @Test
    public void groupScreenShowsJoinsSharesAndReports() {
        addNews("group", 1, "4");
        Home10Activity list = openNews();
        GridView grid = list(list);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Home20Activity screen = follow(list, Home20Activity.class);

        assertEquals("group1", ((TextView) screen.findViewById(R.id.tv_groupName)).getText().toString());
        ListView pictures = screen.findViewById(R.id.main_list);
        ImageView picture = pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.imageView1);
        assertNotNull(picture.getDrawable());

        screen.findViewById(R.id.btn_join_group).performClick();
        Intent join = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("http://127.0.0.1:1/group1", join.getDataString());

        screen.findViewById(R.id.btn_share_link).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String subject = share.getStringExtra(Intent.EXTRA_SUBJECT);
        // The subject and text are checked by parts; the double space after each :- belongs to the
        // expected labels.
        assertTrue(subject, subject.contains("Group Name :-  group1") && subject.contains("Group Link :-  http://127.0.0.1:1/group1"));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Group Name :-  group1") && text.contains("Group Link :-  http://127.0.0.1:1/group1")
                && text.endsWith("?id=" + context().getPackageName()));

        // Reporting is expected to flag the group on the service, Is_Reworked becoming 1, while
        // the group stays in the list.
        screen.findViewById(R.id.btn_delete_group).performClick();
        idle();
        assertEquals("Your Request Submit", ShadowToast.getTextOfLatestToast());
        assertEquals("1", SERVICE.groups.get(0).get("Is_Reworked"));
    }

    private static AddGroupActivity openAddForm() {
        Home1Activity home = startApp();
        menu(home).performIdentifierAction(R.id.nav_add_group, 0);
        return follow(home, AddGroupActivity.class);
    }

    private static void submit(AddGroupActivity form, String name, String link) {
        ((EditText) form.findViewById(R.id.etv_group_name)).setText(name);
        ((EditText) form.findViewById(R.id.etv_grouplink)).setText(link);
        form.findViewById(R.id.btn_add_group).performClick();
        idle();
    }

    @Test
    public void addedGroupGetsTheNextSortIdAndShowsInItsCategory() {
        AddGroupActivity form = openAddForm();
        // The help button opens a dialog whose message ends with the fifth instruction step.
        form.findViewById(R.id.btn_click_me).performClick();
        idle();
        TextView help = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(help.getText().toString().endsWith("5) Copy Link & Paste here"));
        ((Spinner) form.findViewById(R.id.textFonts)).setSelection(16);
        ((Spinner) form.findViewById(R.id.drl_lang1)).setSelection(HINDI);
        // idle runs the main-thread work queued by the two selections before the form is
        // submitted.
        idle();

        submit(form, "My News", "https://t.me/joinchat/AbC-_123");
        assertEquals("Group Add Sucessfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> first = SERVICE.groups.get(0);
        // textFonts position 16 is expected to choose category 2 (News), and with nothing stored
        // yet the group gets sort_id 1.
        assertEquals("2", first.get("cat_id"));
        assertEquals("1", first.get("sort_id"));
        assertEquals("2", first.get("LangId"));

        ((Spinner) form.findViewById(R.id.drl_lang1)).setSelection(ENGLISH);
        idle();
        submit(form, "Second", "http://telegram.me/second_group");
        // The second group gets the next sort_id, 2, and with ENGLISH chosen, LangId 4.
        assertEquals("2", SERVICE.groups.get(1).get("sort_id"));
        assertEquals("4", SERVICE.groups.get(1).get("LangId"));

        Home10Activity news = openNews();
        assertEquals("Second", name(news, 0));
        assertEquals("My News", name(news, 1));
    }

    @Test
    public void invalidFormsToastAndSendNothing() {
        AddGroupActivity form = openAddForm();
        submit(form, "", "https://t.me/joinchat/Abc");
        assertEquals("Enter Valid Group Name ", ShadowToast.getTextOfLatestToast());
        submit(form, "Name", "");
        assertEquals("Enter Valid Group Link ", ShadowToast.getTextOfLatestToast());
        // Each link here is expected to fail the check: a trailing slash, a query, a non-http
        // scheme, another host, and no name after t.me/; the accepted links above use
        // t.me/joinchat or telegram.me with letters, digits, - and _.
        for (String link : new String[]{"https://t.me/joinchat/Abc/", "https://t.me/Abc?start=1", "ftp://t.me/Abc",
                "https://example.com/Abc", "https://t.me/"}) {
            // These toasts carry no trailing space, unlike the empty-link one, and resetting ties
            // the toast read to this submit alone.
            ShadowToast.reset();
            submit(form, "Name", link);
            assertEquals(link, "Enter Valid Group Link", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(SERVICE.groups.isEmpty());
    }
}
