/*
 * A Robolectric test for NotificationClassWithTabs as user 7. It checks the order of the six rows,
 * the detail dialog of row 3, and that OK on that dialog leaves row 3 marked read when the
 * activity is opened again.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationClassWithTabsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // User 7, status "1" and a count of 2 give the notification list expected below.
        TestSupport.signIn("7", "vikram", "vikram123", "1", 2);
    }

    private static ListAdapter loaded(NotificationClassWithTabs a) throws Exception {
        // This activity has a single list, found directly in its views rather than through pager
        // fragments.
        final ListView list = (ListView) a.findViewById(R.id.listnoti);
        // The adapter is set only when the load ends.
        TestSupport.await(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    @Test
    public void listsTheUsersNotificationsAndOkMarksOneRead() throws Exception {
        NotificationClassWithTabs a = Robolectric.buildActivity(NotificationClassWithTabs.class).setup().get();
        ListAdapter rows = loaded(a);
        String[] expected = {"1005", "1010", "1006", "1012", "1009", "1004"};
        assertEquals(expected.length, rows.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((NotificationModel) rows.getItem(i)).getId());
        }
        // Row 3, notification 1012, is unread before its dialog is opened.
        assertEquals("false", ((NotificationModel) rows.getItem(3)).ReadStatus);

        ((ListView) a.findViewById(R.id.listnoti)).performItemClick(null, 3, 3);
        // The click on position 3 opened the detail for 1012, a News Now head-end that was
        // switched off.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("News Now", ((TextView) detail.findViewById(R.id.channelName)).getText().toString());
        assertEquals("SWITCHED OFF", ((TextView) detail.findViewById(R.id.impact)).getText().toString());
        assertEquals("Baner Digital Net", ((TextView) detail.findViewById(R.id.heaend)).getText().toString());
        detail.findViewById(R.id.btn_ohk).performClick();
        assertFalse(detail.isShowing());

        // A fresh activity reloads the list, so "true" shows that the read mark was kept.
        NotificationClassWithTabs next = Robolectric.buildActivity(NotificationClassWithTabs.class).setup().get();
        assertEquals("true", ((NotificationModel) loaded(next).getItem(3)).ReadStatus);
    }
}
