/*
 * Checks the daily reminder: LangActivity and SettingActivity schedule an alarm repeating daily at
 * 07:45, the Noti value in MyPrefsFile records whether it is on, and firing the alarm posts one
 * notification. The alarm is read and fired through Robolectric's ShadowAlarmManager, and the
 * posted notification is read from the notification manager's shadow.
 */
package com.obnoro.latest.telegram_group_link_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** The daily alarm, the setting that turns it on and off, and its notification. */
public class NotificationTest extends AppTest {

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    private static void assertDailyAlarmAt745() {
        // Exactly one alarm must be pending, repeating every INTERVAL_DAY with its trigger at 7:45
        // local time; only hour and minute are checked, so the day it first fires is left open.
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        // A scheduled alarm is expected to come with Noti stored as "1".
        assertEquals("1", prefs().getString("Noti", ""));
    }

    @Test
    public void firstLanguageVisitSetsTheDailyAlarmWhoseNotificationOpensTheSplash() {
        Home1Activity home = startApp();
        menu(home).performIdentifierAction(R.id.nav_ChangeLanguage, 0);
        follow(home, LangActivity.class);
        assertDailyAlarmAt745();

        // fireAlarm sends the alarm's pending intent, and idle lets the work it starts post the
        // notification.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        idle();
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text may name any of the seventeen category names, so whichever category is named
        // passes.
        assertTrue(text, text.matches("Check (News|Movies|Music|Sports|Education|Jobs|Technology|Games|Funny|Health"
                + "|Business|Travel|Food|Books|Shopping|Other|Adult 18\\+) Category for New Group Link"));
        // trim allows padding around the action title.
        assertEquals("SHARE", notification.actions[0].title.toString().trim());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void languageVisitKeepsTheAlarmOffOnceTurnedOff() {
        // Noti "0" means turned off, so opening LangActivity is expected to schedule nothing.
        prefs().edit().putString("Noti", "0").commit();
        Robolectric.buildActivity(LangActivity.class).setup();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void settingSwitchTurnsTheAlarmOffAndOn() {
        prefs().edit().putString("Noti", "1").commit();
        Home1Activity home = startApp();
        menu(home).performIdentifierAction(R.id.nav_Setting, 0);
        SettingActivity setting = follow(home, SettingActivity.class);
        Switch toggle = setting.findViewById(R.id.cb_setting);
        assertTrue(toggle.isChecked());

        // setChecked(true) on a checked switch fires no change, so only the uncheck acts: the
        // alarm is cancelled, Noti becomes 0 and a toast says so.
        toggle.setChecked(true);
        toggle.setChecked(false);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals("0", prefs().getString("Noti", ""));
        assertEquals("Now Nottification Stop", ShadowToast.getTextOfLatestToast());

        // Checking it again reschedules the same daily alarm and stores 1.
        toggle.setChecked(true);
        assertDailyAlarmAt745();
        assertEquals("Now You Get Nottification", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingFirstVisitSetsTheAlarmWithTheSwitchLeftOff() {
        // With no Noti stored yet, the first visit schedules the alarm yet shows the switch
        // unchecked.
        Switch toggle = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.cb_setting);
        assertFalse(toggle.isChecked());
        assertDailyAlarmAt745();
    }
}
