/*
 * A broadcast receiver that turns each push into a status-bar notification. It first raises the
 * unread count, stored as a string in SharedPreferenceMain. It then broadcasts count_update
 * locally, so an open TrendlineScreen refreshes its badge. Finally it posts a notification whose
 * tap opens NotificationClass with the push's message and DFRID. The new count doubles as the
 * notification id and the request code of the pending intent.
 */
package syretro.com;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Receives a DFR push message (com.google.android.c2dm.intent.RECEIVE, extras "message" and "DFRID"),
 * raises the unread count, tells the open screens and posts a notification that opens NotificationClass.
 */
public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        String DFRID = intent.getStringExtra("DFRID");
        SharedPreferenceMain sharedPreferenceMain = new SharedPreferenceMain(context);

        int finalval = 0;
        // An empty stored count counts as zero. For example, a stored "4" becomes 5 and is saved
        // as "5"; a stored value that is not a number makes parseInt throw.
        if (!sharedPreferenceMain.getfinalval().equalsIgnoreCase("")) {
            finalval = Integer.parseInt(sharedPreferenceMain.getfinalval());
        }
        finalval = finalval + 1;
        sharedPreferenceMain.setfinalval(String.valueOf(finalval));

        Intent countIntent = new Intent("count_update");
        countIntent.putExtra("finalval", String.valueOf(finalval));
        LocalBroadcastManager.getInstance(context).sendBroadcast(countIntent);

        Intent i = new Intent(context, NotificationClass.class);
        i.putExtra("message", message);
        i.putExtra("DFRID", DFRID);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the count as request code gives each notification its own PendingIntent. With one
        // fixed code, FLAG_UPDATE_CURRENT would rewrite the extras of notifications still shown,
        // and every tap would open the newest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, finalval, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notificationdashboard)
                .setContentTitle("DFR Notification")
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // In disturb mode no defaults are set, so the notification still appears but without
        // sound, vibration or lights.
        if (!sharedPreferenceMain.getdisturbmode().equalsIgnoreCase("true")) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Distinct ids add each push as a new notification instead of replacing the previous one.
        notificationManager.notify(finalval, builder.build());
    }
}
