/*
 * Tests the channel detail screen, which reads the channel id and name from SharedPreferenceMain,
 * where the home list stores them. open writes both values, starts the screen and waits until the
 * Twitter list is visible, which marks its background loads as done. The first test compares the
 * graph and the feed row by row with data the test fetches itself, then counts the schedule rows
 * and taps a date. The second test checks the drawer titles for a signed-out and then a signed-in
 * user, and where a tap on the drawer leads.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import syretro.com.carouselview.com.ChannelDetailPage;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetailPageTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /** Opens the page as the home screen's channel list does, and waits for its graph and feed tasks. */
    static ChannelDetailPage open(String channelId, String channelName) throws Exception {
        // Both values must be stored before buildActivity, because the screen reads them during
        // setup.
        SharedPreferenceMain prefs = new SharedPreferenceMain(RuntimeEnvironment.getApplication());
        prefs.setiddata(channelId);
        prefs.settag(channelName);
        ChannelDetailPage activity = Robolectric.buildActivity(ChannelDetailPage.class).setup().get();
        TestSupport.await(() -> activity.findViewById(R.id.ll_listtwitter).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Builds a fresh row view straight from the adapter (convertView null) and reads the text of
     * the child with the given id, so no list layout pass is needed.
     */
    static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheChannelsGraphTwitterFeedAndSchedule() throws Exception {
        // The graph address answers with a top-level array, hence JSONParserArray. The feed
        // answers with an object holding TwitterList.
        JSONArray graph = new JSONParserArray().getJSONFromUrl("http://reports.example/SocialMedia/OTSGraph?ChannelID=102");
        JSONArray tweets = new JSONParser().getJSONFromUrl("http://reports.example/api/SocialMediaAPI/GetChannelTwitterFeed?ChannelID=102")
                .getJSONArray("TwitterList");
        // Stores an empty notification list for the signed-in user. The check after opening
        // asserts that the screen leaves this stored value unchanged.
        TestSupport.signIn("2", "asha", "asha123", "0", 3).setnotificationdata("{\"DFRNotificationList\":[]}");
        ChannelDetailPage activity = open("102", "Gold Movies");
        assertEquals("{\"DFRNotificationList\":[]}", new SharedPreferenceMain(activity).getnotificationdata());
        ListView feed = (ListView) activity.findViewById(R.id.ll_listtwitter);

        // tv_ots must show the channel name that open stored.
        assertEquals("Gold Movies", ((TextView) activity.findViewById(R.id.tv_ots)).getText().toString());
        BarData data = ((BarChart) activity.findViewById(R.id.chart)).getData();
        assertTrue(graph.length() > 1);
        assertEquals(graph.length(), data.getXVals().size());
        for (int i = 0; i < graph.length(); i++) {
            assertEquals(graph.getJSONObject(i).getString("ChannelName"), data.getXVals().get(i));
            // OTSPercentage is cast to float and compared with zero tolerance, so each bar must
            // carry that exact value.
            assertEquals((float) graph.getJSONObject(i).getDouble("OTSPercentage"), data.getDataSetByIndex(0).getYVals().get(i).getVal(), 0f);
        }
        assertTrue(tweets.length() > 0);
        // The feed must hold exactly one row per tweet.
        assertEquals(tweets.length(), feed.getAdapter().getCount());
        for (int i = 0; i < tweets.length(); i++) {
            assertEquals(tweets.getJSONObject(i).getString("AuthorName"), text(feed, i, R.id.tv_author));
            assertEquals(tweets.getJSONObject(i).getString("Content"), text(feed, i, R.id.tv_content));
            assertEquals(tweets.getJSONObject(i).getString("Published"), text(feed, i, R.id.tv_published));
        }

        ListView schedule = (ListView) activity.findViewById(R.id.ll_channelschedule);
        assertEquals(11, schedule.getAdapter().getCount());
        // Tapping the date view in the first row must show a dialog. getLatestDialog returns the
        // most recently shown one.
        schedule.getAdapter().getView(0, null, schedule).findViewById(R.id.date).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drawerHoldsTheEntriesOfUnregisteredAndRegisteredUsers() throws Exception {
        ChannelDetailPage unregistered = open("101", "Sun Channel");
        ListView drawer = (ListView) unregistered.findViewById(R.id.lv_drawer_list);
        // Each title is followed by a comma, so three entries give three commas.
        assertEquals("Home,Login,Register,", titles(drawer));
        // Position 1 is Login, so the tap must start LoginScreen.
        drawer.getAdapter().getView(1, null, drawer).findViewById(R.id.tv_nav).performClick();
        assertEquals(LoginScreen.class.getName(), shadowOf(unregistered).getNextStartedActivity().getComponent().getClassName());

        TestSupport.signIn("2", "asha", "asha123", "0", 3);
        ChannelDetailPage registered = open("101", "Sun Channel");
        drawer = (ListView) registered.findViewById(R.id.lv_drawer_list);
        // Several titles end in a space, and this string must match them exactly because titles
        // does not trim.
        assertEquals("Home,Connections,Dashboard,Profile,Distribution Summary,OTS Summary,Neighbourhood ,OTS Trend ,"
                + "Frequency Trend ,Weekly Highlights ,Distribution Details ,Daily Fluctuation Report ,Notification Settings ,Logout,", titles(drawer));
        // Position 2 is Dashboard for a signed-in user, and it opens TrendlineScreen.
        drawer.getAdapter().getView(2, null, drawer).findViewById(R.id.tv_nav).performClick();
        assertEquals(TrendlineScreen.class.getName(), shadowOf(registered).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Joins every drawer title with a comma after each, for example "Home,Login," for two items;
     * an empty drawer gives "".
     */
    static String titles(ListView drawer) {
        StringBuilder titles = new StringBuilder();
        ListAdapter adapter = drawer.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.append(((NavDrawerModel) adapter.getItem(i)).getTitle()).append(',');
        }
        return titles.toString();
    }
}
