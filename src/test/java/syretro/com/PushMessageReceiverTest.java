/*
 * Checks what a push message does once it reaches the app. The test sends the push service's
 * RECEIVE broadcast with a message and a DFRID, runs the main looper, and reads back the
 * notification that was posted. Each test first resets the server and signs in user 2. That user's
 * preferences hold the unread count the dashboard badge shows and the do-not-disturb flag, which
 * decides whether the notification alerts.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferenceMain prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        prefs = TestSupport.signIn("2", "asha", "asha123", "0", 3);
    }

    /** Delivers a message as the push service would and returns the notification it posted. */
    private Notification push(String message, String dfrId) {
        // The message and DFRID extras are what the posted notification's intent carries back out,
        // as the first test checks.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("syretro.com")
                .putExtra("message", message).putExtra("DFRID", dfrId));
        // The broadcast is handled on the main looper, so without idling it nothing is posted and
        // get(0) below throws IndexOutOfBoundsException.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is returned, so each test pushes once.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void messageRaisesTheBadgeAndPostsANotificationOpeningThatDfr() {
        TrendlineScreen dashboard = Robolectric.buildActivity(TrendlineScreen.class).setup().get();
        TextView badge = (TextView) dashboard.findViewById(R.id.tv_noticount);
        // The badge starts hidden because the freshly signed-in user has no unread count yet.
        assertEquals(View.GONE, badge.getVisibility());

        Notification notification = push("SWITCHED OFF", "1001");
        // The stored count becomes 1, and the dashboard that is already open updates its badge
        // without being recreated.
        assertEquals("1", prefs.getfinalval());
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(Notification.DEFAULT_ALL, notification.defaults);

        // The saved intent is the one the PendingIntent wraps, that is, what tapping the
        // notification starts.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationClass.class.getName(), open.getComponent().getClassName());
        assertEquals("SWITCHED OFF", open.getStringExtra("message"));
        assertEquals("1001", open.getStringExtra("DFRID"));
    }

    @Test
    public void doNotDisturbPostsItSilently() {
        // The flag is stored as the string "true", not as a boolean.
        prefs.setdisturbmode("true");
        Notification notification = push("SWITCHED ON", "1005");
        // Defaults of 0 with no sound and no vibration pattern means the notification is shown
        // without any alert.
        assertEquals(0, notification.defaults);
        assertNull(notification.sound);
        assertNull(notification.vibrate);
    }
}
