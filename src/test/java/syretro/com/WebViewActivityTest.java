/*
 * Checks WebViewActivity, which shows a portal report page. The URL built by login passes the user
 * name, password and report path to the portal's login API; it arrives as the url extra and is
 * posted, not loaded. RecordingWebView, registered as a shadow, records each post. The tests then
 * cover the report grid, the back key against the web history, the notification badge, logout, the
 * drawer of each user kind, credential encoding in report links on every screen with a drawer or
 * grid, and the offline snackbar.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import syretro.com.carouselview.com.ChannelDetailPage;
import syretro.com.carouselview.com.ConnectionPage;
import syretro.com.carouselview.com.MyProfilePage;
import syretro.com.carouselview.com.NewRegisteredUser;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChromeLiveTest.RecordingWebView.class)
public class WebViewActivityTest {
    /**
     * Every report link the tests expect starts with this base.
     */
    static final String PORTAL = "http://portal.example/";
    /**
     * These are the report paths by index; checkDrawer's expected lists map drawer positions to
     * these indexes, and index 8 is the ChromeLive automation page.
     */
    static final String[] REPORTS = {"reportmaster/DownloadDistributionSummary", "reportmaster/DownloadOTSSummary",
            "reportmaster/DownloadNeighbourhood", "reportmaster/DownloadOTSTrends", "ReportMaster/DownLoadFrequencyTrends",
            "reportmaster/DownloadWeeklyHighlight", "reportmaster/DownloadDistributionDetails",
            "ReportMaster/DownloadDFRReport", "ReportMaster/ChromeLiveAutomation"};

    static String login(String user, String password, String page) {
        // Only the credentials go through Uri.encode, and the page path is appended as it is; for
        // the password as&ha #1 this gives Password=as%26ha%20%231.
        return PORTAL + "Account/LoginAPIForWebView?UserName=" + Uri.encode(user) + "&Password=" + Uri.encode(password)
                + "&URL=" + PORTAL + page;
    }

    static List<String> posted(Activity screen, int webView) {
        // Shadow.extract returns the shadow registered in @Config, whose posted list holds every
        // URL the view posted, in order.
        return ((ChromeLiveTest.RecordingWebView) Shadow.extract(screen.findViewById(webView))).posted;
    }

    private static ActivityController<WebViewActivity> start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static WebViewActivity open(String url) {
        return start(url).get();
    }

    @Test
    public void postsTheReportsLoginAndTheGridReopensWithTheChosenReportsLogin() {
        TestSupport.signIn("2", "asha", "asha123", "0", 3);
        WebViewActivity screen = open(login("asha", "asha123", REPORTS[0]));
        // There is exactly one post, of the URL the intent carried, and no loadUrl call.
        assertEquals(Arrays.asList(login("asha", "asha123", REPORTS[0])), posted(screen, R.id.webview));
        assertNull(shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());

        GridView grid = (GridView) screen.findViewById(R.id.grid_view_image_text);
        // The grid lists 8 reports, and clicking position 3 should open REPORTS[3].
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 3);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The grid replaces the current screen rather than stacking a new one on top of it.
        assertTrue(screen.isFinishing());

        // Building an activity from the recorded intent shows that the new screen posts the chosen
        // report's login.
        WebViewActivity report = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals(Arrays.asList(login("asha", "asha123", REPORTS[3])), posted(report, R.id.webview));
    }

    @Test
    public void backWalksTheWebHistoryThenLeaves() {
        TestSupport.signIn("2", "asha", "asha123", "0", 3);
        WebViewActivity screen = open(login("asha", "asha123", REPORTS[0]));
        WebView web = (WebView) screen.findViewById(R.id.webview);
        // Two history entries allow exactly one step back, which lands on first.
        shadowOf(web).pushEntryToHistory(PORTAL + "first");
        shadowOf(web).pushEntryToHistory(PORTAL + "second");

        pressBack(screen);
        // The first back press goes back in the web view instead of closing the screen.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(PORTAL + "first", web.getOriginalUrl());
        assertFalse(screen.isFinishing());

        pressBack(screen);
        // On the second back press there is no history left, so the count stays at 1 and the
        // activity finishes.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(screen.isFinishing());
    }

    private static void pressBack(WebViewActivity screen) {
        // Both key down and key up are sent, as a real key press does, so the back is handled
        // whichever event the activity acts on.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void badgeShowsTheCountAndOpensNotifications() {
        SharedPreferenceMain prefs = TestSupport.signIn("2", "asha", "asha123", "0", 3);
        prefs.setfinalval("3");
        // The controller is kept so that the screen can be destroyed later in the test.
        ActivityController<WebViewActivity> controller = start(login("asha", "asha123", REPORTS[0]));
        WebViewActivity screen = controller.get();
        TextView count = (TextView) screen.findViewById(R.id.tv_noticount);
        assertEquals("3", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());

        prefs.setfinalval("0");
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("count_update"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, count.getVisibility());

        screen.findViewById(R.id.rl_toolbarcount).performClick();
        assertEquals(NotificationClass.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy(); // once destroyed, the screen no longer follows the count
        prefs.setfinalval("4");
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("count_update"));
        shadowOf(Looper.getMainLooper()).idle();
        // The badge still shows 0; a 4 would mean a receiver was still registered after destroy.
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void logoutUnregistersAndGoesToTheSplash() {
        SharedPreferenceMain prefs = TestSupport.signIn("2", "asha", "asha123", "0", 3);
        WebViewActivity screen = open(login("asha", "asha123", REPORTS[0]));
        screen.findViewById(R.id.tv_logout).performClick();
        // Logout sets the registered flag to the string "false" and starts MainActivity.
        assertEquals("false", prefs.getIsRegistered());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerEntriesOpenTheScreensOfEachUserKind() {
        // an Integer is the index of the report the entry opens in WebViewActivity
        checkDrawer("2", "0", "asha", "asha123", NewRegisteredUser.class, TrendlineScreen.class, 0, 1, 2, 3, 4, 5, 6, 7,
                NotificationSettings.class, MainActivity.class);
        // Status 1 adds ChromeLive and report 8 before the eight reports. This password contains
        // &, # and a space, so drawer links are checked for encoding as well.
        checkDrawer("7", "1", "vikram", "vik&ram #1", NewRegisteredUser.class, TrendlineScreen.class, ChromeLive.class, 8,
                0, 1, 2, 3, 4, 5, 6, 7, NotificationSettings.class, MainActivity.class);
    }

    private static void checkDrawer(String userId, String statusId, String user, String password, Object... expected) {
        SharedPreferenceMain prefs = TestSupport.signIn(userId, user, password, statusId, 2);
        WebViewActivity screen = open(login(user, password, REPORTS[0]));
        ListView list = (ListView) screen.findViewById(R.id.lv_drawer_list);
        // The drawer must have exactly one entry for each expected target.
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            // Each row is inflated fresh and its tv_nav view clicked. getNextStartedActivity
            // consumes the intent it returns, so each pass reads only the intent its own click
            // started.
            list.getAdapter().getView(i, null, list).findViewById(R.id.tv_nav).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (expected[i] instanceof Integer) {
                assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(login(user, password, REPORTS[(Integer) expected[i]]), next.getStringExtra("url"));
            } else {
                assertEquals(((Class<?>) expected[i]).getName(), next.getComponent().getClassName());
            }
        }
        // Going through every entry, which ends with the MainActivity one, leaves the user
        // unregistered, as logout does.
        assertEquals("false", prefs.getIsRegistered());
    }

    @Test
    public void everyDrawerAndGridEncodesTheCredentialsInItsReportLinks() throws Exception {
        // The server is reset here because the screens opened below query it.
        TestSupport.server();
        TestSupport.signIn("2", "asha", "as&ha #1", "0", 3);
        // This is the password as&ha #1 encoded: & becomes %26, the space %20 and # %23.
        String expected = "/Account/LoginAPIForWebView?UserName=asha&Password=as%26ha%20%231&URL=";
        for (Class<? extends Activity> page : Arrays.asList(TrendlineScreen.class, NotificationClass.class,
                ChannelDetailPage.class, MyProfilePage.class, ConnectionPage.class, NewRegisteredUser.class)) {
            Activity screen = Robolectric.buildActivity(page).setup().get();
            // Each listed screen's Distribution Summary drawer entry must carry the encoded
            // credentials.
            String url = HomeTest.tapDrawer(screen, "Distribution Summary").getStringExtra("url");
            assertTrue(page.getSimpleName() + " " + url, url.contains(expected));
        }
        for (Class<? extends Activity> page : Arrays.asList(NotificationClass.class, NotificationClassWithTabs.class,
                ChannelDetailPage.class)) {
            Activity screen = Robolectric.buildActivity(page).setup().get();
            ((GridView) screen.findViewById(R.id.grid_view_image_text)).performItemClick(null, 0, 0);
            // Grid position 0 is clicked on each screen that has a report grid.
            String url = shadowOf(screen).getNextStartedActivity().getStringExtra("url");
            assertTrue(page.getSimpleName() + " " + url, url.contains(expected));
        }
    }

    @Test
    public void offlineShowsTheSnackbarAndLoadsNothing() throws Exception {
        // Snackbars left over from earlier tests could hold back or lose this one.
        TestSupport.forgetSnackbars();
        TestSupport.signIn("2", "asha", "asha123", "0", 3);
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The network is removed before the activity starts, so the screen is offline from its
        // first check.
        shadowOf(manager).setActiveNetworkInfo(null);
        WebViewActivity screen = open(login("asha", "asha123", REPORTS[0]));
        // Idling lets anything queued during start-up, such as showing the snackbar, run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        CoordinatorLayout layout = (CoordinatorLayout) screen.findViewById(R.id.coordinatorLayout);
        TextView message = (TextView) layout.findViewById(R.id.snackbar_text);
        assertEquals("Please Check Your Internet Connection", message.getText().toString());
        // Offline, nothing is loaded into the web view.
        assertNull(shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
