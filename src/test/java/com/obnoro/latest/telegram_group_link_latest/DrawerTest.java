/*
 * Picks each language through the drawer and LangActivity, then compares the new home's toolbar
 * title and seven drawer labels with fixed strings. A second test selects each item and checks the
 * intent it starts. Every step goes through AppTest's startApp and follow, which build the
 * activity that the previous screen started.
 */
package com.obnoro.latest.telegram_group_link_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import org.junit.Test;

/** The drawer's labels follow the chosen language, and each item leads on. */
public class DrawerTest extends AppTest {

    /**
     * assertLabels pairs these with its labels argument by index, so each labels list must give
     * seven strings in this order.
     */
    private static final int[] ITEMS = {R.id.nav_story, R.id.nav_add_group, R.id.nav_ChangeLanguage,
            R.id.nav_GetNewStory, R.id.nav_share, R.id.nav_FeedBack, R.id.nav_Setting};

    /** Changes the language from the drawer, taps {@code button} and returns the home it opens. */
    private static Home1Activity chooseLanguage(int button) {
        Home1Activity home = startApp();
        menu(home).performIdentifierAction(R.id.nav_ChangeLanguage, 0);
        LangActivity lang = follow(home, LangActivity.class);
        lang.findViewById(button).performClick();
        // The labels are read from the Home1Activity that the language button starts, not from the
        // home opened first.
        return follow(lang, Home1Activity.class);
    }

    private static void assertLabels(Home1Activity home, String title, String... labels) {
        assertEquals(title, ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        for (int i = 0; i < ITEMS.length; i++) {
            assertEquals(labels[i], menu(home).findItem(ITEMS[i]).getTitle().toString());
        }
    }

    @Test
    public void labelsFollowTheChosenLanguage() {
        assertLabels(chooseLanguage(R.id.btn_Hindiclick), "ग्रुप लिंक", "ग्रुप लिंक", "अपना ग्रुप डाले",
                "भाषा बदलो", "नई ग्रुप प्राप्त करें", "शेयर", "अभिप्राय", "सेटिंग");
        // For Gujarati only the title and the first two items are expected translated; the other
        // five labels stay in English.
        assertLabels(chooseLanguage(R.id.btn_Gujraticlick), "ગ્રુપ લિંક", "ગ્રુપ લિંક", "તમારું ગ્રુપ એડ કરો",
                "Change Language", "Get New Group", "Share", "Review", "Setting");
        assertLabels(chooseLanguage(R.id.btn_Englishclick), "Telegram Group Link", "Group Link", "Add Your Group",
                "Change Language", "Get New Group", "Share", "Review", "Setting");
    }

    private static Intent select(Home1Activity home, int item) {
        menu(home).performIdentifierAction(item, 0);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each select sees
        // only what its own item started, or null.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void itemsLeadToTheirScreens() {
        Home1Activity home = startApp();
        assertNull(select(home, R.id.nav_story));
        assertEquals(AddGroupActivity.class.getName(), select(home, R.id.nav_add_group).getComponent().getClassName());
        assertEquals(GetNewGroupActivity.class.getName(), select(home, R.id.nav_GetNewStory).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), select(home, R.id.nav_Setting).getComponent().getClassName());
        String store = "details?id=" + context().getPackageName();
        assertEquals("market://" + store, select(home, R.id.nav_FeedBack).getDataString());

        // Share is expected to wrap a text intent in a chooser, and its store link uses the same
        // details?id= path as the market URI above.
        Intent chooser = select(home, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/" + store, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
