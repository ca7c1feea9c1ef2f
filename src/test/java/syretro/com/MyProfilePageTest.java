/*
 * Robolectric tests for MyProfilePage as user 2. They cover the profile fields and connections
 * grid, the connect button in a connection's dialog, the offline fallback to the last online load,
 * a refused profile, and logout from the drawer for user 135. openProfile waits for the
 * connections header to fill, and openProfileTab waits for the loading dialog to hide. The offline
 * cases turn the network off through the ConnectivityManager shadow.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import syretro.com.carouselview.com.ConnectionPage;
import syretro.com.carouselview.com.MyProfilePage;

@RunWith(RobolectricTestRunner.class)
public class MyProfilePageTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // signIn stores the user id, name, password, status and count that the pages read, and
        // returns the SharedPreferenceMain holding them.
        TestSupport.signIn("2", "asha", "asha123", "0", 3);
    }

    /** Opens MyProfilePage, taps the profile tab and waits for the profile. */
    static Activity openProfile() throws Exception {
        Activity page = Robolectric.buildActivity(MyProfilePage.class).setup().get();
        // The profile tab is chosen by clicking R.id.home. idle() then runs the work the click
        // posted.
        page.findViewById(R.id.home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The connections header gets text only when the profile has loaded, so it serves as the
        // sign that loading is done.
        TestSupport.await(() -> text(page, R.id.textConnection).length() > 0);
        return page;
    }

    /** Opens MyProfilePage on the profile tab and waits until its load has ended. */
    static Activity openProfileTab() throws Exception {
        Activity page = Robolectric.buildActivity(MyProfilePage.class, new Intent().putExtra("called", "false")).setup().get();
        // Where no fields will appear, the hidden loading dialog is the only sign that the load
        // has ended.
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return page;
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheUsersFieldsAndConnectionsAndAConnectionCanBeConnected() throws Exception {
        Activity page = openProfile();
        assertEquals("Name: Asha Rao", text(page, R.id.name));
        assertEquals("Email: asha.rao@mail.example", text(page, R.id.email));
        assertEquals("Gender: Female", text(page, R.id.gender));
        assertEquals("Address: 12 Park Street", text(page, R.id.address));
        assertEquals("City: Mumbai", text(page, R.id.city));
        assertEquals("Created Date: 01/15/2016", text(page, R.id.createddate));
        // The header count matches the grid below: 4 connections give 4 cells.
        assertEquals("Connections (4)", text(page, R.id.textConnection));

        GridView grid = page.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        // Clicking the first cell opens a dialog for that connection.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Vikram Mehta", ((TextView) dialog.findViewById(R.id.tv_fname1)).getText().toString());
        Button connect = dialog.findViewById(R.id.btn_connect);
        connect.performClick();
        // The button text changes in the same click, so no wait is needed.
        assertEquals("Connected", connect.getText().toString());
    }

    @Test
    public void offlineTheProfileComesFromTheLastOnlineLoad() throws Exception {
        // An online load first, so that data is stored for the offline load that follows.
        openProfile();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the page treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity page = openProfile();
        assertEquals("Please Check Your Internet Connectivity", ShadowToast.getTextOfLatestToast());
        assertEquals("Name: Asha Rao", text(page, R.id.name));
        assertEquals("Connections (4)", text(page, R.id.textConnection));
        assertEquals(4, ((GridView) page.findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void aProfileTheServerRefusesGivesAMessageAndNoFields() throws Exception {
        // The server refuses user 99, so the page shows its message and leaves the fields empty.
        TestSupport.signIn("99", "ghost", "ghost123", "0", 0);
        Activity page = openProfileTab();
        assertEquals("NO DATA FOUND", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(page, R.id.name));
        assertEquals("", text(page, R.id.email));
    }

    @Test
    public void offlineWithNoProfileStoredGivesAMessageAndNoFields() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline from the start of the test, so no earlier load has stored anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity page = openProfileTab();
        assertEquals("NO DATA FOUND", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(page, R.id.name));
    }

    @Test
    public void user135CanLogOutFromTheDrawerWhateverItsStatus() throws Exception {
        SharedPreferenceMain prefs = TestSupport.signIn("135", "live135", "live123", "1", 0);
        for (Class<? extends Activity> type : Arrays.asList(MyProfilePage.class, ConnectionPage.class)) {
            Activity page = Robolectric.buildActivity(type).setup().get();
            // User 135 has "Chrome Live Access" as its third drawer entry.
            assertEquals("Chrome Live Access", HomeTest.drawer(page).get(2));
            assertEquals(MainActivity.class.getName(), HomeTest.tapDrawer(page, "Logout").getComponent().getClassName());
            assertEquals("false", prefs.getIsRegistered());
            // Restores the registered flag so the second page also starts signed in. Without it,
            // the second logout check would pass without anything happening.
            prefs.setIsRegistered("true");
        }
    }
}
