/*
 * Settings screen with one switch that turns the daily 07:45 reminder on or off. It shares the
 * "Noti" preference with LangActivity: absent or "2" means never set, "1" means on and "0" means
 * off. Opening the screen in the never-set state schedules the alarm and records "1"; otherwise
 * the switch is set from the stored value. Turning the switch on reschedules and stores "1", and
 * turning it off stores "0" and cancels the alarm.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import java.util.Calendar;

public class SettingActivity extends AppCompatActivity {

    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private PendingIntent pendingIntent;

    String IsNotificationSet = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Switch cb_app_setting = (Switch)findViewById(R.id.cb_setting);

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);


        IsNotificationSet = prefs.getString("Noti", "2");

        // Any value other than "2", "1" or "0" leaves the switch as the layout defines it.
        if(IsNotificationSet.equals("2"))
        {
            Notification_Set();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Noti","1");
            editor.commit();
        }
        else if(IsNotificationSet.equals("1"))
        {
            cb_app_setting.setChecked(true);

        }
        else if(IsNotificationSet.equals("0"))
        {

            cb_app_setting.setChecked(false);
        }

        // The listener is attached after the initial setChecked calls, so restoring the saved
        // state neither reschedules nor cancels anything and shows no toast.
        cb_app_setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

                if(isChecked)
                {
                    Notification_Set();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Noti","1");
                    editor.commit();
                    Toast.makeText(SettingActivity.this, "Now You Get Nottification", Toast.LENGTH_LONG).show();

                }
                else
                {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Noti","0");
                    editor.commit();

                    Intent alarmIntent = new Intent(SettingActivity.this, NotificationSet.class);
                    // An intent for the same receiver with request code 0 matches the
                    // PendingIntent used when scheduling, so cancel removes that alarm whether
                    // this screen or LangActivity set it.
                    pendingIntent = PendingIntent.getBroadcast(SettingActivity.this, 0, alarmIntent, 0);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    stopService(alarmIntent);
                    alarmManager.cancel(pendingIntent);

                    Toast.makeText(SettingActivity.this, "Now Nottification Stop", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Same schedule as in LangActivity. At 07:44:30 the first alarm is 07:45:00 today, and at
     * 07:45:30 it moves to tomorrow. The repeating alarm then replaces the one-shot alarm set for
     * the same PendingIntent.
     */
    public void Notification_Set()
    {
        Intent alarmIntent = new Intent(SettingActivity.this, NotificationSet.class);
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

        manager.set(AlarmManager.RTC_WAKEUP, FiringCal.getTimeInMillis() , pendingIntent);
        manager.setRepeating(AlarmManager.RTC_WAKEUP,FiringCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }


}
