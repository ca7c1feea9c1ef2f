/*
 * Drives the dashboard against the server that TestSupport resets before each test. It builds
 * TrendlineScreen and then repeatedly idles the main looper until the AsyncTask answers have
 * filled the bar chart, the head-end lists and the summary list. It then reads rows back through
 * the adapters. The tests cover the first channel's data, switching channels and keeping the
 * choice, showing cached answers offline, and the notification badge and drawer, whose length
 * depends on the user's status id.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrendlineScreenTest {
    /**
     * These are the bar heights the seeded server gives for Sun Channel and Gold Movies, four
     * weeks each; open waits until the chart shows exactly these values, in order.
     */
    static final List<Float> SUN_TREND = Arrays.asList(93.4f, 85.6f, 92.3f, 92.3f);
    static final List<Float> GOLD_TREND = Arrays.asList(80.4f, 80.4f, 72.2f, 91.8f);

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /** Opens the dashboard and waits until the trend of the given figures, both head-end lists and the summary show. */
    static ActivityController<TrendlineScreen> open(final List<Float> trend) throws Exception {
        ActivityController<TrendlineScreen> controller = Robolectric.buildActivity(TrendlineScreen.class).setup();
        final TrendlineScreen screen = controller.get();
        // List.equals compares order and length, so a chart that is still empty or shows another
        // channel keeps the wait going. The two adapters being set shows that the head-end and
        // summary answers arrived too.
        TestSupport.await(() -> trend.equals(bars(screen)) && list(screen, R.id.lv_switchedon).getAdapter() != null
                && list(screen, R.id.lv_summary).getAdapter() != null);
        // The controller is returned rather than the activity so that callers can pause, stop and
        // destroy it before opening the next screen.
        return controller;
    }

    static List<Float> bars(TrendlineScreen screen) {
        BarData data = ((BarChart) screen.findViewById(R.id.chart)).getData();
        List<Float> values = new ArrayList<Float>();
        // With no data set yet, the loop runs over an empty list and bars returns []. That never
        // equals a trend, but it does satisfy the isEmpty check in the offline test.
        for (BarEntry e : data == null ? new ArrayList<BarEntry>() : data.getDataSetByIndex(0).getYVals()) {
            values.add(e.getVal());
        }
        return values;
    }

    static ListView list(TrendlineScreen screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    /** The texts of the views with the given ids in one row of a list. */
    static List<String> row(TrendlineScreen screen, int listId, int position, int... ids) {
        ListView lv = list(screen, listId);
        // Calling getView with no recycled view inflates a fresh row, so rows can be read even
        // though the ListView is never laid out.
        View row = lv.getAdapter().getView(position, null, lv);
        List<String> texts = new ArrayList<String>();
        for (int id : ids) {
            // Each id must name a TextView in the row; otherwise the cast or the getText call
            // throws.
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static List<String> headEnd(TrendlineScreen screen, int listId) {
        // Only row 0 is read, that is, the first head end in the list.
        return row(screen, listId, 0, R.id.headname, R.id.city, R.id.marketname, R.id.transmission);
    }

    static List<String> summary(TrendlineScreen screen, int position) {
        return row(screen, R.id.lv_summary, position, R.id.tv_channelname, R.id.tv_analogname, R.id.tv_digitalname,
                R.id.tv_dthname, R.id.tv_totalname);
    }

    @Test
    public void showsTheTrendHeadEndsAndSummaryOfTheUsersFirstChannel() throws Exception {
        TestSupport.signIn("2", "asha", "asha123", "0", 3);
        TrendlineScreen screen = open(SUN_TREND).get();

        Spinner spinner = (Spinner) screen.findViewById(R.id.spinner_channel);
        assertEquals(3, spinner.getCount());
        assertEquals("Sun Channel", spinner.getSelectedItem());
        BarData data = ((BarChart) screen.findViewById(R.id.chart)).getData();
        // The x labels are week ranges, and bar i stands above label i.
        assertEquals("Week 1 (06 Feb - 12 Feb 2017)", data.getXVals().get(0));
        assertEquals("Week 4 (27 Feb - 05 Mar 2017)", data.getXVals().get(3));
        // The app attaches its own formatter for the value texts drawn above the bars.
        assertTrue(data.getDataSetByIndex(0).getValueFormatter() instanceof MyYAxisValueFormatter);

        assertEquals(1, list(screen, R.id.lv_switchedoff).getAdapter().getCount());
        assertEquals(Arrays.asList("Kothrud Cable", "Pune", "Mini Metro", "Analog"), headEnd(screen, R.id.lv_switchedoff));
        assertEquals(Arrays.asList("Vyttila Digital", "Kochi", "Tier 1", "Digital"), headEnd(screen, R.id.lv_switchedon));

        assertEquals(3, list(screen, R.id.lv_summary).getAdapter().getCount());
        // The summary columns are channel, analog, digital, DTH and total: 270 + 750 + 650 = 1670,
        // and row 2 gives 320 + 800 + 160 = 1280.
        assertEquals(Arrays.asList("Sun Channel", "270", "750", "650", "1670"), summary(screen, 0));
        assertEquals(Arrays.asList("Sports One", "320", "800", "160", "1280"), summary(screen, 2));

        ListView drawer = list(screen, R.id.lv_drawer_list);
        // A user with status 0 gets 12 drawer entries, with Dashboard at position 1.
        assertEquals(12, drawer.getAdapter().getCount());
        assertEquals("Dashboard", ((NavDrawerModel) drawer.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void anotherChannelReloadsTrendAndHeadEndsAndIsKeptForTheNextVisit() throws Exception {
        TestSupport.signIn("2", "asha", "asha123", "0", 3);
        ActivityController<TrendlineScreen> first = open(SUN_TREND);
        final TrendlineScreen screen = first.get();

        ((Spinner) screen.findViewById(R.id.spinner_channel)).setSelection(1);
        // Selecting position 1 (Gold Movies) reloads on background tasks, so the test waits until
        // both the chart and the switched-off list have changed.
        TestSupport.await(() -> GOLD_TREND.equals(bars(screen))
                && "Gomti DTH Hub".equals(headEnd(screen, R.id.lv_switchedoff).get(0)));
        assertEquals(Arrays.asList("Karol Bagh Digital", "Delhi", "Metro", "Digital"), headEnd(screen, R.id.lv_switchedon));
        // The first screen is torn down so the next open builds a fresh activity, which has to
        // restore the chosen channel by itself.
        first.pause().stop().destroy();

        TrendlineScreen again = open(GOLD_TREND).get();
        // The spinner opens on Gold Movies, which shows the choice outlives the activity.
        assertEquals("Gold Movies", ((Spinner) again.findViewById(R.id.spinner_channel)).getSelectedItem());
    }

    @Test
    public void offlineShowsTheAnswersCachedByTheLastVisit() throws Exception {
        TestSupport.signIn("2", "asha", "asha123", "0", 3);
        // The online visit is needed first, because it stores the answers that the offline visit
        // shows.
        open(SUN_TREND).pause().stop().destroy();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is made to see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        TrendlineScreen screen = open(SUN_TREND).get();

        assertEquals("Sun Channel", ((Spinner) screen.findViewById(R.id.spinner_channel)).getSelectedItem());
        assertEquals(Arrays.asList("Kothrud Cable", "Pune", "Mini Metro", "Analog"), headEnd(screen, R.id.lv_switchedoff));
        assertEquals(Arrays.asList("Vyttila Digital", "Kochi", "Tier 1", "Digital"), headEnd(screen, R.id.lv_switchedon));
        // Row 1 of the cached summary: 0 + 1130 + 650 = 1780.
        assertEquals(Arrays.asList("Gold Movies", "0", "1130", "650", "1780"), summary(screen, 1));

        ((Spinner) screen.findViewById(R.id.spinner_channel)).setSelection(1);
        // Only Sun Channel's answers were cached, so picking Gold Movies offline leaves the chart
        // and both head-end lists empty rather than showing Sun's data.
        TestSupport.await(() -> bars(screen).isEmpty() && list(screen, R.id.lv_switchedoff).getAdapter().getCount() == 0
                && list(screen, R.id.lv_switchedon).getAdapter().getCount() == 0);
    }

    @Test
    public void badgeCountsAndOpensNotificationsAndDrawerFitsTheUserKind() throws Exception {
        SharedPreferenceMain prefs = TestSupport.signIn("7", "vikram", "vikram123", "1", 2);
        // A stored unread count of 3 is shown on the badge as soon as the screen is built.
        prefs.setfinalval("3");
        TrendlineScreen screen = Robolectric.buildActivity(TrendlineScreen.class).setup().get();

        TextView badge = (TextView) screen.findViewById(R.id.tv_noticount);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        prefs.setfinalval("0");
        // count_update is the local broadcast that makes the screen reread the stored count; a
        // count of 0 hides the badge.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("count_update"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());

        ListView drawer = list(screen, R.id.lv_drawer_list);
        // A user with status id 1 gets a longer drawer of 14 entries, and entry 2 opens
        // ChromeLive.
        assertEquals(14, drawer.getAdapter().getCount());
        drawer.getAdapter().getView(2, null, drawer).findViewById(R.id.tv_nav).performClick();
        assertEquals(ChromeLive.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.rl_toolbarcount).performClick();
        assertEquals(NotificationClass.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Opening the notifications screen finishes the dashboard.
        assertTrue(screen.isFinishing());

        // User 135, signed in with no channels, sees a drawer with a single entry.
        TestSupport.signIn("135", "live135", "live123", "0", 0);
        TrendlineScreen live = Robolectric.buildActivity(TrendlineScreen.class).setup().get();
        assertEquals(1, list(live, R.id.lv_drawer_list).getAdapter().getCount());
    }
}
