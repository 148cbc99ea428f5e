/*
 * Receives the daily alarm broadcast, picks one category name at random from the local database
 * and posts a notification suggesting it. The names come from the second column of the rows that
 * DatabaseAccess.getCategory("0") returns. The message built from the chosen name is shown in the
 * notification and also handed to a share chooser attached as an action. The notification always
 * uses id 1, so a new one replaces any earlier one still showing.
 */
package com.obnoro.latest.telegram_group_link_latest;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationSet extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
        databaseAccess.open();

        List<String> cat=new ArrayList<>();

        Cursor data;
        data = databaseAccess.getCategory("0");
        if(data != null && data.getCount() != 0)
        {
            // moveToFirst guards the do-while, so the first row is read before the cursor
            // advances.
            if (data.moveToFirst()) {
                do{
                    cat.add(data.getString(1));
                }while(data.moveToNext());
            }
        }

        data.close();

        Random randomGenerator = new Random();
        // nextInt(n) returns 0 to n-1, e.g. 4 names give an index from 0 to 3. The list must hold
        // at least one name, since a bound of zero throws.
        int index = randomGenerator.nextInt(cat.size());
        String item = cat.get(index);

        showNotification(context, "Check "+item+" Category for New Group Link");
    }

    private void showNotification(Context context, String message)
    {
        Intent i = new Intent(context, SplashScreenActivity.class);
        PendingIntent pendingi = PendingIntent.getActivity(context, 0, i, 0);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context,"Telegram_group_link")
                        .setSmallIcon(R.drawable.icone_telegram_group_link)
                        .setContentTitle("Today's New Link in Group")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText(message)
                 .setContentIntent(pendingi);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // share button carries today's message rather than an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0,
                Intent.createChooser(sendIntent," SHARE "),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Set Pending Intent into Notification
        builder.addAction(
                R.drawable.ic_menu_share,
                "   SHARE      ",
                pendingIntent
        );

        builder.setDefaults(Notification.DEFAULT_SOUND);
        // Auto-cancel dismisses the notification once its content is tapped.
        builder.setAutoCancel(true);

        NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(1, builder.build());
    }
}
