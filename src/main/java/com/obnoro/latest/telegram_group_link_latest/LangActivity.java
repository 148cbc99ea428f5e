/*
 * Language-picker screen that also sets up the daily reminder the first time it opens. The "Noti"
 * key in the MyPrefsFile preferences starts absent and is read as "2". That value triggers a
 * repeating 07:45 alarm aimed at the NotificationSet receiver, and is then replaced by "1" so
 * later launches skip the scheduling. Each language button stores a language code and a localised
 * title in the same preferences, then opens Home1Activity.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class LangActivity extends AppCompatActivity {

    SharedPreferences sharedpreferences;
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private AdView mAdView;

    private PendingIntent pendingIntent;
    String IsNotificationSet = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);

        mAdView = findViewById(R.id.ad_home4);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        IsNotificationSet = prefs.getString("Noti", "2");

        // Only the never-set state schedules here, so a user who turned reminders off ("0") in the
        // settings screen is not switched back on by this screen.
        if(IsNotificationSet.equals("2"))
        {
            Notification_Set();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Noti","1");
            // commit writes synchronously, so the "1" is saved before the user can leave the
            // activity.
            editor.commit();
        }


    }

    //Gujrati Btn click
    public void btn_Gujraticlick(View view)
    {
        // Public, void and taking a View, as a handler named in a layout's onClick attribute must
        // be. Lang and Title are committed together before the home activity is started.
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Lang","Guj");
        editor.putString("Title","ગ્રુપ લિંક");
        editor.commit();

        Intent gotohome = new Intent(LangActivity.this,Home1Activity.class);
        startActivity(gotohome);
    }

    //English Btn click
    public void btn_Englishclick(View view)
    {
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Lang","Eng");
        editor.putString("Title","Telegram Group Link");
        editor.commit();

        Intent gotohome = new Intent(LangActivity.this,Home1Activity.class);
        startActivity(gotohome);
    }

    //Hindi Btn click
    public void btn_Hindiclick(View view)
    {
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Lang","Hin");
        editor.putString("Title","ग्रुप लिंक");
        editor.commit();

        Intent gotohome = new Intent(LangActivity.this,Home1Activity.class);
        startActivity(gotohome);
    }

    /**
     * Builds the broadcast PendingIntent with request code 0 and an intent for NotificationSet;
     * SettingActivity builds an equal one, which is how its cancel call finds this alarm. Example:
     * called at 09:00, 07:45 today has passed, so the first alarm is 07:45 tomorrow and then every
     * 24 hours.
     */
    public void Notification_Set()
    {
        Intent alarmIntent = new Intent(LangActivity.this, NotificationSet.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar FiringCal = Calendar.getInstance();

        FiringCal.setTimeInMillis(System.currentTimeMillis());
        FiringCal.set(Calendar.HOUR_OF_DAY, 7); //Set the Hour
        FiringCal.set(Calendar.MINUTE, 45); // Set the Minutes

        FiringCal.set(Calendar.SECOND, 0);  // Set the Seconds
        // Once today's time has passed, the first alarm is the next morning's.
        if (FiringCal.getTimeInMillis() < System.currentTimeMillis())
            FiringCal.add(Calendar.DATE, 1);

        // Both calls use the same PendingIntent, and AlarmManager replaces an existing alarm for
        // an equal PendingIntent, so the repeating schedule is the one left in place.
        manager.set(AlarmManager.RTC_WAKEUP, FiringCal.getTimeInMillis() , pendingIntent);
        manager.setRepeating(AlarmManager.RTC_WAKEUP,FiringCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

}
