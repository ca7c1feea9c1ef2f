/*
 * Tests the home screen NewRegisteredUser. It checks the channel and top-story lists online and
 * then offline, the channel tap, and which drawer entries each signed-out or signed-in user sees
 * and where they lead. The helpers read trimmed drawer titles, tap a row's tv_nav view as a user
 * does and return the activity that view starts, and list the channel names. Each
 * TestSupport.signIn switches the user, and a fresh home screen is then built for the checks.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syretro.com.carouselview.com.ChannelDetailPage;
import syretro.com.carouselview.com.ConnectionPage;
import syretro.com.carouselview.com.MyProfilePage;
import syretro.com.carouselview.com.NewRegisteredUser;
import syretro.com.radiorealbutton.RegisterPage;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * These ten entries follow the leading entries in the drawer of each of the two reporting
     * users checked below.
     */
    static final List<String> REPORTS = Arrays.asList("Distribution Summary", "OTS Summary", "Neighbourhood",
            "OTS Trend", "Frequency Trend", "Weekly Highlights", "Distribution Details", "Daily Fluctuation Report",
            "Notification Settings", "Logout");

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    static NewRegisteredUser home() {
        // setup takes the screen through create, start and resume before returning it.
        return Robolectric.buildActivity(NewRegisteredUser.class).setup().get();
    }

    static List<String> drawer(Activity home) {
        ListView lv = (ListView) home.findViewById(R.id.lv_drawer_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Titles are trimmed because adapter titles may end in a space.
            titles.add(((NavDrawerModel) lv.getAdapter().getItem(i)).getTitle().trim());
        }
        return titles;
    }

    /** Taps the drawer row titled so, as a user does, and returns the screen it opens. */
    static Intent tapDrawer(Activity home, String title) {
        ListView lv = (ListView) home.findViewById(R.id.lv_drawer_list);
        // A title that is not in the drawer gives -1 as the position.
        int position = drawer(home).indexOf(title);
        lv.getAdapter().getView(position, null, lv).findViewById(R.id.tv_nav).performClick();
        // getNextStartedActivity returns the newest started intent and removes it, so each tap is
        // read once.
        return shadowOf(home).getNextStartedActivity();
    }

    static List<String> channels(Activity home) {
        ListView lv = (ListView) home.findViewById(R.id.lv_channels);
        List<String> names = new ArrayList<>();
        // The list is empty until its adapter is set, and the await calls poll on that.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            names.add((String) lv.getAdapter().getItem(i));
        }
        return names;
    }

    @Test
    public void homeListsChannelsAndStoriesOnlineAndFromCacheAndTapOpensChannelDetail() throws Exception {
        SharedPreferenceMain prefs = TestSupport.signIn("2", "asha", "asha123", "0", 3);
        final NewRegisteredUser home = home();
        final ListView stories = (ListView) home.findViewById(R.id.lv_topstories);
        TestSupport.await(() -> channels(home).size() == 3 && stories.getAdapter() != null);
        assertEquals(Arrays.asList("Sun Channel", "Gold Movies", "Sports One"), channels(home));
        int storyCount = stories.getAdapter().getCount();
        View row = stories.getAdapter().getView(0, null, stories);
        assertTrue(storyCount > 0 && ((TextView) row.findViewById(R.id.title)).getText().length() > 0);

        ListView lv = (ListView) home.findViewById(R.id.lv_channels);
        // Tapping the second channel stores its id and name before ChannelDetailPage starts, and
        // that page reads them back.
        lv.performItemClick(null, 1, 1);
        assertEquals("102", prefs.getiddata());
        assertEquals("Gold Movies", prefs.gettag());
        assertEquals(ChannelDetailPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the second home screen must show as many stories as the online one, so it must
        // read them from what the online visit left.
        shadowOf(cm).setActiveNetworkInfo(null);
        final NewRegisteredUser offline = home();
        final ListView cachedStories = (ListView) offline.findViewById(R.id.lv_topstories);
        TestSupport.await(() -> channels(offline).size() == 3 && cachedStories.getAdapter() != null);
        assertEquals(storyCount, cachedStories.getAdapter().getCount());
    }

    @Test
    public void drawerItemsFollowTheAdapterForEachState() throws Exception {
        final NewRegisteredUser anonymous = home();
        // Signed out, the home screen lists four channels, while the signed-in user below gets
        // three.
        TestSupport.await(() -> channels(anonymous).size() == 4);
        NewRegisteredUser home = anonymous;
        assertEquals(Arrays.asList("Login", "Register"), drawer(home));
        assertEquals(RegisterPage.class.getName(), tapDrawer(home, "Register").getComponent().getClassName());

        // From here the drawer is checked for four signed-in users in turn, each on a newly built
        // home screen.
        TestSupport.signIn("40", "nochan", "nochan123", "2", 0);
        home = home();
        assertEquals(Arrays.asList("Profile", "Connections", "Logout"), drawer(home));
        assertEquals(MainActivity.class.getName(), tapDrawer(home, "Logout").getComponent().getClassName());

        TestSupport.signIn("135", "live135", "live123", "0", 0);
        home = home();
        // User 135 gets Chrome Live Access but none of the reporting entries.
        assertEquals(Arrays.asList("Profile", "Connections", "Chrome Live Access", "Logout"), drawer(home));
        assertEquals(ChromeLive.class.getName(), tapDrawer(home, "Chrome Live Access").getComponent().getClassName());

        TestSupport.signIn("2", "asha", "asha123", "0", 3);
        List<String> expected = new ArrayList<>(Arrays.asList("Dashboard", "Profile", "Connections"));
        expected.addAll(REPORTS);
        home = home();
        assertEquals(expected, drawer(home));
        assertEquals(NotificationSettings.class.getName(), tapDrawer(home, "Notification Settings").getComponent().getClassName());

        TestSupport.signIn("7", "vikram", "vikram123", "1", 2);
        // Among the users checked, only this one also gets Online/Offline Status.
        expected = new ArrayList<>(Arrays.asList("Dashboard", "Profile", "Connections", "Chrome Live Access", "Online/Offline Status"));
        expected.addAll(REPORTS);
        home = home();
        assertEquals(expected, drawer(home));
        assertEquals(NotificationSettings.class.getName(), tapDrawer(home, "Notification Settings").getComponent().getClassName());
    }

    @Test
    public void logoutFromTheDrawerLeadsBackToLoginAndRegister() throws Exception {
        SharedPreferenceMain prefs = TestSupport.signIn("2", "asha", "asha123", "0", 3);
        Intent next = tapDrawer(home(), "Logout");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Logout sets IsRegistered to "false", and the next home screen shows the signed-out
        // drawer.
        assertEquals("false", prefs.getIsRegistered());
        assertEquals(Arrays.asList("Login", "Register"), drawer(home()));

        // ConnectionPage and MyProfilePage each offer Logout in the drawer. The user signs in
        // again on each pass because the previous pass signed out.
        for (Class<? extends Activity> page : Arrays.asList(ConnectionPage.class, MyProfilePage.class)) {
            TestSupport.signIn("135", "live135", "live123", "0", 0);
            next = tapDrawer(Robolectric.buildActivity(page).setup().get(), "Logout");
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("false", prefs.getIsRegistered());
        }
    }
}
