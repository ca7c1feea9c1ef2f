/*
 * Tests that GoOffline asks for permission to write external storage, and once it has that
 * permission saves every row of the OTSList download into DatabaseHandler's TABLE_OTS. The table
 * and the downloaded list are both flattened to the same text, six columns joined by "|" with one
 * row per line, so they compare as single strings. The tests cover a grant delivered in the result
 * callback, a grant already held at launch, and a denial.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoOfflineTest {
    static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Both flattening helpers use this column order, so it decides the layout of every compared
     * line.
     */
    static final String[] COLUMNS = {"MarketCategoryID", "ChannelID", "TransmissionID", "OTS", "WeekID", "WeekName"};

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.signIn("7", "vikram", "vikram123", "1", 2);
    }

    /** The rows of OTSList, each as its six columns joined by "|". */
    static String storedRows() {
        StringBuilder rows = new StringBuilder();
        Cursor c = new DatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT MarketCategoryID, ChannelID, TransmissionID, OTS, WeekID, WeekName FROM " + DatabaseHandler.TABLE_OTS + " ORDER BY _id", null);
        while (c.moveToNext()) {
            for (int k = 0; k < COLUMNS.length; k++) {
                // A row with the values 1, 101, 5, 40, 3, W3 becomes "1|101|5|40|3|W3" followed by
                // a newline. An empty table gives "".
                rows.append(c.getString(k)).append(k < COLUMNS.length - 1 ? "|" : "\n");
            }
        }
        c.close();
        return rows.toString();
    }

    static String downloadedRows() throws Exception {
        JSONArray list = new JSONParser().getJSONFromUrl("http://reports.example/api/reportapi/OTSTrendOffline?UserID=7")
                .getJSONArray("OTSList");
        // Requiring more than one row makes the order of the stored rows matter.
        assertTrue(list.length() > 1);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            JSONObject row = list.getJSONObject(i);
            for (int k = 0; k < COLUMNS.length; k++) {
                rows.append(row.getString(COLUMNS[k])).append(k < COLUMNS.length - 1 ? "|" : "\n");
            }
        }
        return rows.toString();
    }

    @Test
    public void grantingThePermissionStoresEveryDownloadedRow() throws Exception {
        String expected = downloadedRows();
        GoOffline activity = Robolectric.buildActivity(GoOffline.class).setup().get();
        // Without the permission, the screen asks for it at launch.
        assertEquals(PERMISSION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        // The permission is granted on the shadow application first, then the result is delivered
        // by hand as the system would deliver it.
        activity.onRequestPermissionsResult(GoOffline.WRITE_EXST, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
        // The download and inserts finish in the background, so await polls until the table
        // matches.
        TestSupport.await(() -> storedRows().equals(expected));
    }

    @Test
    public void aLaterVisitWithThePermissionGrantedDownloadsAtOnce() throws Exception {
        String expected = downloadedRows();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        Robolectric.buildActivity(GoOffline.class).setup();

        // When the permission is already held, the screen toasts that fact and downloads without
        // asking.
        assertEquals(PERMISSION + " is already granted.", ShadowToast.getTextOfLatestToast());
        TestSupport.await(() -> storedRows().equals(expected));
    }

    @Test
    public void denyingThePermissionStoresNothing() throws Exception {
        GoOffline activity = Robolectric.buildActivity(GoOffline.class).setup().get();
        activity.onRequestPermissionsResult(GoOffline.WRITE_EXST, new String[0], new int[0]); // an interrupted request
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        // After the interrupted request, an explicit denial must also toast "Permission denied".
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSION);
        activity.onRequestPermissionsResult(GoOffline.WRITE_EXST, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
        // Running the queued main-thread work first makes sure any pending inserts would have
        // landed before the table is checked empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals("", storedRows());
    }
}
